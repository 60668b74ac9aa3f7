/*
 * Builds one-line location labels from a moment or user entity, leaving out the country when it
 * matches the signed-in user's country case-insensitively. It also picks the current user's avatar
 * URL.
 */
package app.common;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.text.TextUtils;

import app.data.OptionLoader;

public class ProfileFormatter {

    /**
     * Produces "age. city, state, country", trimmed and with one trailing comma removed. Age 25,
     * Austin, TX, with the same country gives "25. Austin, TX".
     */
    public static String formatMomentLocation(MomentEntity sr) {
        OptionLoader.findValueByLabel(1001, sr.getGender() + "");
        String o = sr.getAge() + "";
        o += ". ";
        String rs = TextUtils.isEmpty(sr.getCity()) ? "" : sr.getCity() + ",";
        o += rs + " ";
        rs = TextUtils.isEmpty(sr.getState()) ? "" : sr.getState() + ",";
        o += rs + " ";
        rs = (TextUtils.isEmpty(sr.getCountry())
                || sr.getCountry().equalsIgnoreCase(App.getCurrentUser().getCountry()) || TextUtils.isEmpty(sr.getCountry())) ? "" : sr.getCountry();
        o += rs;
        return CommaListUtils.removeTrailingComma(o.trim());
    }

    public static synchronized String formatUserLocation(UserEntity sr) {
        OptionLoader.findValueByLabel(1001, sr.getGender() + "");
        String o = "";
        String rs = TextUtils.isEmpty(sr.getCity()) ? "" : sr.getCity() + ", ";
        o += " " + rs + " ";
        rs = TextUtils.isEmpty(sr.getState()) ? "" : sr.getState() + ", ";
        o += " " + rs + " ";
        rs = (!TextUtils.isEmpty(sr.getCountry())
                && !sr.getCountry().equalsIgnoreCase(App.getCurrentUser().getCountry())) ?
                (TextUtils.isEmpty(sr.getCountry())? "":sr.getCountry()) : "";
        o += rs;
        // trimTrailingCommas deletes every space, so Austin, TX and another country Mexico give
        // "Austin,TX,Mexico".
        return CommaListUtils.trimTrailingCommas(o);
    }

    public static String getAvatarUrl(){
        if(App.getCurrentUser()==  null){
            return "";
        }
        // Prefers the new avatar and falls back to the old one when it is empty.
        return TextUtils.isEmpty(App.getCurrentUser().getNewheadimg()) ? App.getCurrentUser().getHeadimage(): App.getCurrentUser().getNewheadimg();
    }
}
