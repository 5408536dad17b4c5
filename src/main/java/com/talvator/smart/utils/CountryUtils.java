/*
 * Builds the country code picker's entries from a fixed table of names and dialling codes.
 * getSampleContactList turns each table row into a CountryViewBean and sorts the beans by
 * getPinyin, ignoring case. It then returns them typed as the picker's item interface. The table
 * is never changed, and each call builds fresh beans in a fresh list, so callers may change the
 * result.
 */
package com.talvator.smart.utils;

import com.talvator.smart.bean.CountryViewBean;
import com.talvator.smart.widget.contact.ContactItemInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The countries and areas offered by the country code picker, with their international dialling
 * codes.
 */
public class CountryUtils {

    /**
     * Name and dialling code (without "+") of each country or area.
     */
    private static final String[][] COUNTRIES = {
            {"Afghanistan", "93"}, {"Albania", "355"}, {"Algeria", "213"}, {"Andorra", "376"},
            {"Angola", "244"}, {"Argentina", "54"}, {"Armenia", "374"}, {"Australia", "61"},
            {"Austria", "43"}, {"Azerbaijan", "994"}, {"Bahrain", "973"}, {"Bangladesh", "880"},
            {"Belarus", "375"}, {"Belgium", "32"}, {"Bolivia", "591"}, {"Bosnia and Herzegovina", "387"},
            {"Brazil", "55"}, {"Brunei", "673"}, {"Bulgaria", "359"}, {"Cambodia", "855"},
            {"Cameroon", "237"}, {"Canada", "1"}, {"Chile", "56"}, {"China", "86"},
            {"Colombia", "57"}, {"Costa Rica", "506"}, {"Croatia", "385"}, {"Cuba", "53"},
            {"Cyprus", "357"}, {"Czech Republic", "420"}, {"Denmark", "45"}, {"Dominican Republic", "1"},
            {"Ecuador", "593"}, {"Egypt", "20"}, {"Estonia", "372"}, {"Ethiopia", "251"},
            {"Finland", "358"}, {"France", "33"}, {"Georgia", "995"}, {"Germany", "49"},
            {"Ghana", "233"}, {"Greece", "30"}, {"Guatemala", "502"}, {"Hong Kong", "852"},
            {"Hungary", "36"}, {"Iceland", "354"}, {"India", "91"}, {"Indonesia", "62"},
            {"Iran", "98"}, {"Iraq", "964"}, {"Ireland", "353"}, {"Israel", "972"},
            {"Italy", "39"}, {"Jamaica", "1"}, {"Japan", "81"}, {"Jordan", "962"},
            {"Kazakhstan", "7"}, {"Kenya", "254"}, {"Kuwait", "965"}, {"Kyrgyzstan", "996"},
            {"Laos", "856"}, {"Latvia", "371"}, {"Lebanon", "961"}, {"Libya", "218"},
            {"Lithuania", "370"}, {"Luxembourg", "352"}, {"Macau", "853"}, {"Malaysia", "60"},
            {"Maldives", "960"}, {"Malta", "356"}, {"Mexico", "52"}, {"Moldova", "373"},
            {"Monaco", "377"}, {"Mongolia", "976"}, {"Montenegro", "382"}, {"Morocco", "212"},
            {"Mozambique", "258"}, {"Myanmar", "95"}, {"Nepal", "977"}, {"Netherlands", "31"},
            {"New Zealand", "64"}, {"Nigeria", "234"}, {"North Macedonia", "389"}, {"Norway", "47"},
            {"Oman", "968"}, {"Pakistan", "92"}, {"Panama", "507"}, {"Paraguay", "595"},
            {"Peru", "51"}, {"Philippines", "63"}, {"Poland", "48"}, {"Portugal", "351"},
            {"Qatar", "974"}, {"Romania", "40"}, {"Russia", "7"}, {"Saudi Arabia", "966"},
            {"Serbia", "381"}, {"Singapore", "65"}, {"Slovakia", "421"}, {"Slovenia", "386"},
            {"South Africa", "27"}, {"South Korea", "82"}, {"Spain", "34"}, {"Sri Lanka", "94"},
            {"Sweden", "46"}, {"Switzerland", "41"}, {"Syria", "963"}, {"Taiwan", "886"},
            {"Tajikistan", "992"}, {"Tanzania", "255"}, {"Thailand", "66"}, {"Tunisia", "216"},
            {"Turkey", "90"}, {"Turkmenistan", "993"}, {"Uganda", "256"}, {"Ukraine", "380"},
            {"United Arab Emirates", "971"}, {"United Kingdom", "44"}, {"United States", "1"},
            {"Uruguay", "598"}, {"Uzbekistan", "998"}, {"Venezuela", "58"}, {"Vietnam", "84"},
            {"Yemen", "967"}, {"Zambia", "260"}, {"Zimbabwe", "263"}
    };

    /**
     * Private constructor: the class holds only static members and is not instantiated.
     */
    private CountryUtils() {
    }

    /**
     * All entries sorted by name, so each index letter's entries are together.
     */
    public static List<ContactItemInterface> getSampleContactList() {
        // A fresh list on each call, so sorting it leaves the table and earlier results untouched.
        List<CountryViewBean> beans = new ArrayList<>();
        // Codes repeat across rows, for example 1 for Canada, Jamaica and the United States, and 7
        // for Kazakhstan and Russia. Every row still gets its own bean, so the list has one entry
        // per row.
        for (String[] country : COUNTRIES) {
            // Codes are stored without the plus sign, for example "44", so a display of "+44" must
            // add it.
            beans.add(new CountryViewBean(country[0], country[1], country[0], false));
        }
        // Collections.sort is stable, so entries whose keys compare equal ignoring case keep their
        // table order. compareToIgnoreCase goes character by character: "Bahrain" sorts before
        // "Bangladesh" because 'h' comes before 'n' at the third character.
        Collections.sort(beans, (a, b) -> a.getPinyin().compareToIgnoreCase(b.getPinyin()));
        // Copies into a list of the interface type, because a List<CountryViewBean> is not a
        // List<ContactItemInterface> in Java generics even though each element is one.
        return new ArrayList<ContactItemInterface>(beans);
    }
}
