/*
 * Maps numeric result codes to display text in six languages. The static block fills six HashMaps
 * once, when the class is first initialised. After that, getMessage picks a table from the device
 * language and falls back to English when that table lacks the code or holds empty text. English
 * is the only complete table: the other five hold codes 0 to 31, 34 and 9999, so codes 36 to 52
 * always come out in English. The code constants and the three sort-mode values are plain public
 * ints.
 */
package app.config;

import android.datingcore.basiccore.app.App;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * ResultMessages for the application.
 */

public class ResultMessages {
    /**
     * This table is the reference and the fallback for every language. It is the only map holding
     * codes 36 to 52, so getMessage returns its entry whenever a localized lookup yields null or
     * empty text. A code missing here, such as 32, 33, 35 or any unlisted value, makes getMessage
     * return null.
     */
    private static Map<Integer, String> englishMessages = new HashMap<>();
    /**
     * The five localized tables share one key set. Adding a new code to the English table alone is
     * enough for it to appear, in English, for every language.
     */
    private static Map<Integer, String> italianMessages = new HashMap<>();
    private static Map<Integer, String> spanishMessages = new HashMap<>();
    private static Map<Integer, String> portugueseMessages = new HashMap<>();
    private static Map<Integer, String> frenchMessages = new HashMap<>();
    private static Map<Integer, String> germanMessages = new HashMap<>();
    /**
     * Codes are ordinary non-final ints that the static block reads while the class initialises.
     * Reassigning one afterwards does not move its message, so the new value would find no text or
     * another code's text.
     */
    public static int codeSucceed = 0;
    public static int codeFailed = 1;
    public static int codeInvalidLogin = 2;
    public static int codeFailedAgain = 3;
    public static int codeInvalidRequest = 4;
    public static int codeTryLater = 5;
    /**
     * Codes 6 and 7 carry identical text in every table, as do 9 and 21, 44 and 45, and 48 and 49.
     * Callers that need to tell such codes apart must compare the codes, not the messages.
     */
    public static int codeFacebookLoginFailed = 6;
    public static int codeFacebookLoginFailedAgain = 7;
    public static int codeEmptyField = 8;
    public static int codeEmailExists = 9;
    public static int codeUsernameExists = 10;
    public static int codeWrongCredentials = 11;
    public static int codeAccountMissing = 12;
    public static int codeNothingFound = 13;
    public static int codeDeleteFailed = 14;
    public static int codeOrderMismatch = 15;
    public static int codeOrderIncomplete = 16;
    public static int codeInvalidOrder = 17;
    public static int codeOrderTaken = 18;
    public static int codeAccountDisabled = 19;
    public static int codeAccountDeleted = 20;
    public static int codeEmailExistsAgain = 21;
    public static int codeEmailNull = 22;
    public static int codeHeadImageNull = 23;
    public static int codeHeadImageBlocked = 24;
    public static int codeSignedIn = 25;
    public static int codeLackCoins = 26;
    public static int codeGoogleSubscriptionConflict = 27;
    public static int codeInsufficientPermissions = 28;
    public static int codeUserMissing = 29;
    public static int codeOrderMissing = 30;
    public static int codeUserBlocked = 31;
    /**
     * Numbering jumps from 31 to 34 and then skips 35. No table holds 32, 33 or 35, so getMessage
     * returns null for them.
     */
    public static int codeOrderProcessing = 34;
    public static int codePaymentVerifyFailed = 36;
    public static int codeExpiryEmpty = 37;
    public static int codeSpecialCharsUsername = 38;
    /**
     * From here through 52 the codes have English text only. For any other language, getMessage
     * finds null in the localized table and returns the English entry.
     */
    public static int codeVoiceCallsOff = 39;
    public static int codeCallCancelled = 40;
    public static int codeEmptyMessage = 41;
    public static int codeFacebookEmailRegistered = 42;
    public static int codeMeetInProgress=43;
    public static int codeNoMeet=44;
    public static int codeNoMeetAgain=45;
    public static int codeJoinerStatus=46;
    public static int codeMeetLimit=47;
    /**
     * Codes 48, 49 and 50 reuse the wording of the Facebook codes 6, 7 and 42 with Google named
     * instead. Because 6 and 7 are localized and 48 to 52 are not, a Facebook login failure shows
     * translated text, while the matching Google failure shows English.
     */
    public static int codeGoogleLoginFailed = 48;
    public static int codeGoogleLoginFailedAgain = 49;
    public static int codeGoogleEmailRegistered = 50;
    public static int codeFacebookEmailLoggedIn = 51;
    public static int codeGoogleEmailLoggedIn = 52;

    /**
     * Sits far outside the 0 to 52 run, yet every table holds it. It is therefore the only value
     * above 34 that gets localized text.
     */
    public static int codeMatchFoundAlt = 9999;

    /**
     * The sort modes reuse the values 0, 1 and 2, which equal codeSucceed, codeFailed and
     * codeInvalidLogin. No table is keyed by them as sort modes, so passing one to getMessage
     * returns a result-code message, not a sort label.
     */
    public static int sortModeFirst = 0;
    public static int sortModeSecond = 1;
    public static int sortModeThird = 2;

    static {

        //English Display Text
        englishMessages.put(codeSucceed, "Succeed");
        // These puts depend on the code fields above already holding their values. Java guarantees
        // this because static initialisers and static blocks run in textual order.
        englishMessages.put(codeFailed, "Failed, please try again.");
        englishMessages.put(codeInvalidLogin, "Invalid login, please try again.");
        englishMessages.put(codeFailedAgain, "Failed");
        englishMessages.put(codeInvalidRequest, "Invalid request");
        englishMessages.put(codeTryLater, "Please try later.");
        englishMessages.put(codeFacebookLoginFailed, "Failed to login with Facebook, please try again.");
        englishMessages.put(codeFacebookLoginFailedAgain, "Failed to login with Facebook, please try again.");
        englishMessages.put(codeEmptyField, "Email, Username or Password can’t be ");
        englishMessages.put(codeEmailExists, "Email already exists.");
        englishMessages.put(codeUsernameExists, "Username already exists.");
        englishMessages.put(codeWrongCredentials, "The username or password is not correct!");
        englishMessages.put(codeAccountMissing, "The account doesn’t exist.");
        englishMessages.put(codeNothingFound, "Oops, there is nothing!");
        englishMessages.put(codeDeleteFailed, "Failed to delete.");
        // A HashMap ignores insertion order, so placing 9999 between codes 14 and 15 changes
        // nothing about lookup.
        englishMessages.put(codeMatchFoundAlt, "It’s a match!");
        // Contains one %s slot, and getMessage returns the template unformatted. A caller must
        // pass it through String.format with one argument to fill in the quoted value.
        englishMessages.put(codeOrderMismatch, "This order doesn’t match with the account.\n please use \"%s\" to complete the payment.");
        englishMessages.put(codeOrderIncomplete, "The order is incomplete.");
        englishMessages.put(codeInvalidOrder, "Invalid order");
        englishMessages.put(codeOrderTaken, "The order has been taken.");
        englishMessages.put(codeAccountDisabled, "Your account has been disabled.");
        englishMessages.put(codeAccountDeleted, "Your account has been deleted.");
        englishMessages.put(codeEmailExistsAgain, "Email already exists.");
        englishMessages.put(codeEmailNull, "Email is null.");
        englishMessages.put(codeHeadImageNull, "Headimage is null.");
        englishMessages.put(codeHeadImageBlocked, "Headimage is blocked.");
        englishMessages.put(codeSignedIn, "Signed in.");
        englishMessages.put(codeLackCoins, "Lack of Coins.");
        // Has the same single %s slot as code 15, and each localized version also keeps exactly
        // one slot. One formatting call with one argument therefore works for every language.
        englishMessages.put(codeGoogleSubscriptionConflict, "One Google account can only be used for one subscription.\n please use \"%s\" to complete the payment.");
        englishMessages.put(codeInsufficientPermissions, "Insufficient permissions.");
        englishMessages.put(codeUserMissing, "User does not exist.");
        englishMessages.put(codeOrderMissing, "Order does not exist.");
        englishMessages.put(codeUserBlocked, "This user has blocked you!");
        englishMessages.put(codeOrderProcessing, "Order processing, please wait!");
        englishMessages.put(codePaymentVerifyFailed, "Payment platform verification failed");
        englishMessages.put(codeExpiryEmpty, "The order expiration time is empty");
        englishMessages.put(codeSpecialCharsUsername, "Special characters in username");
        englishMessages.put(codeVoiceCallsOff, "The other party does not receive voice calls temporarily");
        englishMessages.put(codeCallCancelled, "The other party has cancelled the call");
        englishMessages.put(codeEmptyMessage, "");
        englishMessages.put(codeFacebookEmailRegistered, "This email has been registered with Facebook, please login with Facebook!");
        englishMessages.put(codeMeetInProgress, "There is currently a meet event, unable to post a new meet.");
        englishMessages.put(codeNoMeet, "There is no meet");
        englishMessages.put(codeNoMeetAgain, "There is no meet");
        englishMessages.put(codeJoinerStatus, "Currently in joiner status");
        // The number in this text is plain wording; nothing in this class counts or enforces it.
        englishMessages.put(codeMeetLimit, "Non-gold members can join up to 6 Meets a day.");
        englishMessages.put(codeGoogleLoginFailed, "Failed to login with Google, please try again.");
        englishMessages.put(codeGoogleLoginFailedAgain, "Failed to login with Google, please try again.");
        englishMessages.put(codeGoogleEmailRegistered, "This email has been registered with Google, please login with Google!");
        englishMessages.put(codeFacebookEmailLoggedIn, "The email address used has been logged in by FaceBack");
        // This is the last English entry. Codes 36 to 52 stop here and appear in no other table.
        englishMessages.put(codeGoogleEmailLoggedIn, "The email address used has been logged in by Google");

        //Italian Display Text
        italianMessages.put(codeSucceed, "Riuscito");
        // An Italian entry replaces English only when it is non-empty. For example, an Italian
        // device asking for code 1 gets "Fallito", while code 39 finds nothing here and returns
        // the English text.
        italianMessages.put(codeFailed, "Fallito");
        italianMessages.put(codeInvalidLogin, "Accesso fallito, per favore riprova.");
        italianMessages.put(codeFailedAgain, "Fallito.");
        italianMessages.put(codeInvalidRequest, "Richiesta invalida.");
        italianMessages.put(codeTryLater, "Per favore, riprova più tardi.");
        italianMessages.put(codeFacebookLoginFailed, "Accesso a Facebook fallito, per favore riprova.");
        italianMessages.put(codeFacebookLoginFailedAgain, "Accesso a Facebook fallito, per favore riprova.");
        italianMessages.put(codeEmptyField, "Email, Username e Password non possono essere");
        italianMessages.put(codeEmailExists, "Email già in uso");
        italianMessages.put(codeUsernameExists, "Username già in uso.");
        italianMessages.put(codeWrongCredentials, "L'username o la password non sono corretti!");
        italianMessages.put(codeAccountMissing, "L'account non esiste.");
        italianMessages.put(codeNothingFound, "Oops, non c'è niente qui!");
        italianMessages.put(codeDeleteFailed, "Eliminazione fallita.");
        italianMessages.put(codeMatchFoundAlt, "Corrisponde!");
        italianMessages.put(codeOrderMismatch, "Questo ordine non corrisponde a questo account.\n per favore usare \"%s\" per completare il pagamento");
        italianMessages.put(codeOrderIncomplete, "L'ordine è incompleto.");
        italianMessages.put(codeInvalidOrder, "Ordine invalido.");
        italianMessages.put(codeOrderTaken, "L'ordine è stato preso in carico.");
        italianMessages.put(codeAccountDisabled, "Il tuo account è stato disabilitato.");
        italianMessages.put(codeAccountDeleted, "Il tuo account è stato cancellato");
        italianMessages.put(codeEmailExistsAgain, "Email già esistente");
        italianMessages.put(codeEmailNull, "Email è null.");
        italianMessages.put(codeHeadImageNull, "Headimage è null.");
        italianMessages.put(codeHeadImageBlocked, "Headimage è bloccato.");
        italianMessages.put(codeSignedIn, "Entrato");
        italianMessages.put(codeLackCoins, "Mancanza di monete.");
        italianMessages.put(codeGoogleSubscriptionConflict, "Può essere utilizzato un solo account Google per iscrizione. \n per favore usare \"%s\" per completare il pagamento.");
        italianMessages.put(codeInsufficientPermissions, "Permessi insufficienti.");
        italianMessages.put(codeUserMissing, "Questo utente non esiste.");
        italianMessages.put(codeOrderMissing, "Questo ordine non esiste.");
        italianMessages.put(codeUserBlocked, "Questo utente ti ha bloccato!");
        // Code 34 holds English wording here and in the Spanish, Portuguese, French and German
        // tables. Because the text is non-empty, getMessage returns it directly instead of
        // reaching the English fallback.
        italianMessages.put(codeOrderProcessing, "Order processing, please wait!");

        //Spanish Display Text
        spanishMessages.put(codeSucceed, "Éxito");
        // Reached when the language is "es". For example, code 13 gives "¡Oops, no hay nada!",
        // while code 43 falls back to English.
        spanishMessages.put(codeFailed, "Fallo");
        spanishMessages.put(codeInvalidLogin, "Inicio de sesión inválido, por favor inténtelo de nuevo.");
        spanishMessages.put(codeFailedAgain, "Fallido");
        spanishMessages.put(codeInvalidRequest, "Solicitud inválida");
        spanishMessages.put(codeTryLater, "Por favor, inténtelo más tarde.");
        spanishMessages.put(codeFacebookLoginFailed, "No se pudo iniciar sesión con Facebook, inténtalo de nuevo.");
        spanishMessages.put(codeFacebookLoginFailedAgain, "No se pudo iniciar sesión con Facebook, inténtalo de nuevo.");
        spanishMessages.put(codeEmptyField, "El correo electrónico, el nombre de usuario o la contraseña no pueden ser ");
        spanishMessages.put(codeEmailExists, "El correo electrónico ya existe.");
        spanishMessages.put(codeUsernameExists, "El nombre de usuario ya existe.");
        spanishMessages.put(codeWrongCredentials, "¡El nombre de usuario o la contraseña no son correctos!");
        spanishMessages.put(codeAccountMissing, "La cuenta no existe.");
        spanishMessages.put(codeNothingFound, "¡Oops, no hay nada!");
        spanishMessages.put(codeDeleteFailed, "No se ha podido eliminar.");
        spanishMessages.put(codeMatchFoundAlt, "¡Es una coincidencia!");
        spanishMessages.put(codeOrderMismatch, "Este pedido no coincide con la cuenta. Por favor, use \"%s\" para completar el pago.");
        spanishMessages.put(codeOrderIncomplete, "El pedido está incompleto.");
        spanishMessages.put(codeInvalidOrder, "Orden inválida");
        spanishMessages.put(codeOrderTaken, "La orden ha sido tomada.");
        spanishMessages.put(codeAccountDisabled, "Su cuenta ha sido desactivada.");
        spanishMessages.put(codeAccountDeleted, "Su cuenta ha sido eliminada.");
        spanishMessages.put(codeEmailExistsAgain, "El correo electrónico ya existe.");
        spanishMessages.put(codeEmailNull, "El correo electrónico es nulo.");
        spanishMessages.put(codeHeadImageNull, "La imagen de la cabeza es nula.");
        spanishMessages.put(codeHeadImageBlocked, "La imagen de la cabeza está bloqueada.");
        spanishMessages.put(codeSignedIn, "Identifícate.");
        spanishMessages.put(codeLackCoins, "No hay monedas.");
        spanishMessages.put(codeGoogleSubscriptionConflict, "Una cuenta de Google sólo puede ser usada para una suscripción. Por favor, use \"%s\" para completar el pago.");
        spanishMessages.put(codeInsufficientPermissions, "Permisos insuficientes.");
        spanishMessages.put(codeUserMissing, "El usuario no existe.");
        spanishMessages.put(codeOrderMissing, "El pedido no existe.");
        spanishMessages.put(codeUserBlocked, "¡Este usuario te ha bloqueado!");
        spanishMessages.put(codeOrderProcessing, "Order processing, please wait!");

        // Portuguese Display Text
        portugueseMessages.put(codeSucceed, "Sucesso");
        // Reached for language "pt". Since only the language part is compared, every Portuguese
        // regional variant reads these texts.
        portugueseMessages.put(codeFailed, "Falhou");
        portugueseMessages.put(codeInvalidLogin, "Login inválido, por favor, tente novamente.");
        portugueseMessages.put(codeFailedAgain, "Falhou");
        portugueseMessages.put(codeInvalidRequest, "Pedido inválido");
        portugueseMessages.put(codeTryLater, "Por favor tente mais tarde.");
        portugueseMessages.put(codeFacebookLoginFailed, "Falha ao fazer login no Facebook, tente novamente.");
        portugueseMessages.put(codeFacebookLoginFailedAgain, "Falha ao fazer login no Facebook, tente novamente.");
        portugueseMessages.put(codeEmptyField, "E-mail, nome de utilizador ou senha não podem ser");
        portugueseMessages.put(codeEmailExists, "E-mail já existe.");
        portugueseMessages.put(codeUsernameExists, "O nome de utilizador já existe.");
        portugueseMessages.put(codeWrongCredentials, "O nome de utilizador ou senha não está correto!");
        portugueseMessages.put(codeAccountMissing, "A conta não existe.");
        portugueseMessages.put(codeNothingFound, "Ups, não há nada!");
        portugueseMessages.put(codeDeleteFailed, "Falha ao eliminar.");
        portugueseMessages.put(codeMatchFoundAlt, "É uma combinação!");
        portugueseMessages.put(codeOrderMismatch, "Esta encomenda não combina com a conta. Por favor use \"%s\" para completar o pagamento.");
        portugueseMessages.put(codeOrderIncomplete, "O pedido está incompleto.");
        portugueseMessages.put(codeInvalidOrder, "Pedido inválido");
        portugueseMessages.put(codeOrderTaken, "O pedido foi recebido.");
        portugueseMessages.put(codeAccountDisabled, "A sua conta foi desativada.");
        portugueseMessages.put(codeAccountDeleted, "A sua conta foi eliminada.");
        portugueseMessages.put(codeEmailExistsAgain, "E-mail já existe.");
        portugueseMessages.put(codeEmailNull, "O email é nulo.");
        portugueseMessages.put(codeHeadImageNull, "Headimage nula.");
        portugueseMessages.put(codeHeadImageBlocked, "Headimage bloqueada.");
        portugueseMessages.put(codeSignedIn, "Registo completo");
        portugueseMessages.put(codeLackCoins, "Falta de moedas.");
        portugueseMessages.put(codeGoogleSubscriptionConflict, "Uma conta Google só pode ser usada para uma subscrição.  Por favor use \"%s\" para completar o pagamento.");
        portugueseMessages.put(codeInsufficientPermissions, "Permissões insuficientes.");
        portugueseMessages.put(codeUserMissing, "Utilizador não existe.");
        portugueseMessages.put(codeOrderMissing, "Pedido não existe.");
        portugueseMessages.put(codeUserBlocked, "Este utilizador bloqueou-o!");
        portugueseMessages.put(codeOrderProcessing, "Order processing, please wait!");

        // French Display Text
        frenchMessages.put(codeSucceed, "Réussi");
        // Reached for language "fr". For example, code 11 returns "L'identifiant ou le mot de
        // passe est incorrect.", while code 47 returns the English meet-limit sentence.
        frenchMessages.put(codeFailed, "Échec");
        frenchMessages.put(codeInvalidLogin, "Authentification incorrecte, merci de réessayer.");
        frenchMessages.put(codeFailedAgain, "Échec");
        frenchMessages.put(codeInvalidRequest, "Requête invalide");
        frenchMessages.put(codeTryLater, "Merci d'essayer plus tard.");
        frenchMessages.put(codeFacebookLoginFailed, "Échec de l'authentification avec Facebook, merci de réessayer.");
        frenchMessages.put(codeFacebookLoginFailedAgain, "Échec de l'authentification avec Facebook, merci de réessayer.");
        frenchMessages.put(codeEmptyField, "L'email, l'identifiant ou le mot de passe ne peuvent pas être");
        frenchMessages.put(codeEmailExists, "L'email existe déjà.");
        frenchMessages.put(codeUsernameExists, "L'identifiant existe déjà.");
        frenchMessages.put(codeWrongCredentials, "L'identifiant ou le mot de passe est incorrect.");
        frenchMessages.put(codeAccountMissing, "Le compte n'existe pas.");
        frenchMessages.put(codeNothingFound, "Oups, il n'y a rien!");
        frenchMessages.put(codeDeleteFailed, "Échec de la suppression.");
        frenchMessages.put(codeMatchFoundAlt, "C'est un match !");
        frenchMessages.put(codeOrderMismatch, "Cette commande ne correspond pas avec le compte. \n merci d'utiliser \"%s\" pour procéder au paiement.");
        frenchMessages.put(codeOrderIncomplete, "La commande est incomplète.");
        frenchMessages.put(codeInvalidOrder, "Commande invalide");
        frenchMessages.put(codeOrderTaken, "Votre commande a été reçue.");
        frenchMessages.put(codeAccountDisabled, "Votre compte a été désactivé.");
        frenchMessages.put(codeAccountDeleted, "Votre compte a été supprimé.");
        frenchMessages.put(codeEmailExistsAgain, "L'email existe déjà.");
        frenchMessages.put(codeEmailNull, "L'email n'est pas valable.");
        frenchMessages.put(codeHeadImageNull, "L'image d'en-tête n'est pas valable.");
        frenchMessages.put(codeHeadImageBlocked, "L'image d'en-tête est bloquée.");
        frenchMessages.put(codeSignedIn, "Connectez-vous.");
        frenchMessages.put(codeLackCoins, "Pas assez de monnaie.");
        frenchMessages.put(codeGoogleSubscriptionConflict, "Un compte Google ne peut être utilisé que pour un abonnement. \n merci d'utiliser \"%s\" pour procéder au paiement.");
        frenchMessages.put(codeInsufficientPermissions, "Permissions insuffisantes.");
        frenchMessages.put(codeUserMissing, "L'utilisateur n'existe pas.");
        frenchMessages.put(codeOrderMissing, "La commande n'existe pas.");
        frenchMessages.put(codeUserBlocked, "Cet utilisateur vous a bloqué !");
        frenchMessages.put(codeOrderProcessing, "Order processing, please wait!");

        // German Display Text
        germanMessages.put(codeSucceed, "Erfolgreich");
        // Reached for language "de". For example, code 2 returns its German text, while code 42
        // returns the English sentence about an email registered with Facebook.
        germanMessages.put(codeFailed, "Fehlgeschlagen");
        germanMessages.put(codeInvalidLogin, "Fehlgeschlagen Ungültige Anmeldung, bitte versuchen Sie es erneut.");
        germanMessages.put(codeFailedAgain, "Fehlgeschlagen");
        germanMessages.put(codeInvalidRequest, "Ungültiger Antrag");
        germanMessages.put(codeTryLater, "Bitte versuchen Sie es später.");
        germanMessages.put(codeFacebookLoginFailed, "Anmeldung mit Facebook fehlgeschlagen, bitte versuchen Sie es erneut.");
        germanMessages.put(codeFacebookLoginFailedAgain, "Anmeldung mit Facebook fehlgeschlagen, bitte versuchen Sie es erneut.");
        germanMessages.put(codeEmptyField, "E-Mail, Benutzername oder Passwort können nicht ");
        germanMessages.put(codeEmailExists, "E-Mail existiert bereits.");
        germanMessages.put(codeUsernameExists, "Der Benutzernamen existiert bereits.");
        germanMessages.put(codeWrongCredentials, "Der Benutzername oder das Passwort ist nicht korrekt!");
        germanMessages.put(codeAccountMissing, "Das Konto existiert nicht.");
        germanMessages.put(codeNothingFound, "Hoppla, da ist nichts!");
        germanMessages.put(codeDeleteFailed, "Löschen fehlgeschlagen.");
        germanMessages.put(codeMatchFoundAlt, "Es gibt eine Übereinstimmung!");
        germanMessages.put(codeOrderMismatch, "Diese Bestellung stimmt nicht mit dem Konto überein. \n verwenden Sie bitte \"%s\", um die Zahlung abzuschließen.");
        germanMessages.put(codeOrderIncomplete, "Der Auftrag ist unvollständig.");
        germanMessages.put(codeInvalidOrder, "Ungültige Reihenfolge");
        germanMessages.put(codeOrderTaken, "Der Auftrag wurde angenommen.");
        germanMessages.put(codeAccountDisabled, "Ihr Konto wurde deaktiviert.");
        germanMessages.put(codeAccountDeleted, "Ihr Konto wurde gelöscht.");
        germanMessages.put(codeEmailExistsAgain, "E-Mail existiert bereits.");
        germanMessages.put(codeEmailNull, "E-Mail ist ungültig.");
        germanMessages.put(codeHeadImageNull, "Das Hauptbild ist ungültig.");
        germanMessages.put(codeHeadImageBlocked, "Das Hauptbild ist blockiert.");
        germanMessages.put(codeSignedIn, "Angemeldet.");
        germanMessages.put(codeLackCoins, "Münzen fehlen.");
        germanMessages.put(codeGoogleSubscriptionConflict, "Ein Google-Konto kann nur für ein Abonnement verwendet werden. \n verwenden Sie bitte \"%s\", um die Zahlung abzuschließen.");
        germanMessages.put(codeInsufficientPermissions, "Unzureichende Berechtigungen.");
        germanMessages.put(codeUserMissing, "Benutzer existiert nicht.");
        germanMessages.put(codeOrderMissing, "Bestellung existiert nicht.");
        germanMessages.put(codeUserBlocked, "Dieser Benutzer hat Sie blockiert!");
        germanMessages.put(codeOrderProcessing, "Order processing, please wait!");

    }

    /**
     * Returns the text for a result code from the table that matches the device language. The
     * language is read on every call, so a locale change at runtime applies to the next lookup.
     * Returns null when neither the chosen table nor the English one has the code.
     */
    public static String getMessage(int code) {
        // Takes only the language part of the current configuration locale. For example, "pt_BR"
        // and "pt_PT" both yield "pt", so the region never affects which table is chosen.
        String lang = App.getApp().getResources().getConfiguration().locale.getLanguage();
        String msg;
        // Compares case-insensitively against five language codes. Any other language, for example
        // "ja", lands in the final branch and uses English.
        if ("it".equalsIgnoreCase(lang)) {
            // Italian Language
            msg = italianMessages.get(code);
        } else if ("es".equalsIgnoreCase(lang)) {
            // Spanish Language
            msg = spanishMessages.get(code);
        } else if ("pt".equalsIgnoreCase(lang)) {
            // Portuguese Language
            msg = portugueseMessages.get(code);
        } else if ("fr".equalsIgnoreCase(lang)) {
            // French Language
            msg = frenchMessages.get(code);
        } else if ("de".equalsIgnoreCase(lang)) {
            // German Language
            msg = germanMessages.get(code);
        } else {
            // English Language
            msg = englishMessages.get(code);
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing localized entry and an empty
        // one both fall back to English. Traced case: on a German device, code 40 finds null in
        // germanMessages, so the call returns "The other party has cancelled the call". For a code
        // absent from English too, such as 33, the result is null.
        return TextUtils.isEmpty(msg) ? englishMessages.get(code) : msg;
    }
}
