package app.payment;

/**
 * What a shop screen sells: the gold subscription, coin packs, or both.
 */
public enum PaymentPlan {
    gold,
    coins,
    gold_coins
}
