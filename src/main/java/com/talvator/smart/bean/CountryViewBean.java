package com.talvator.smart.bean;

import com.talvator.smart.widget.contact.ContactItemInterface;

/**
 * A country or area in the picker: its name, dialling code (without "+"), the spelling used for
 * the index and search (pinyin for a Chinese name, else the name itself) and whether the name is
 * Chinese.
 */
public class CountryViewBean implements ContactItemInterface {
    private String countryName;
    private String number;
    /**
     * The index letter comes from this field, so a Chinese name needs its pinyin here, not the
     * characters.
     */
    private String pinyin;
    private boolean chinese;

    public CountryViewBean(String countryName, String number, String pinyin, boolean chinese) {
        this.countryName = countryName;
        this.number = number;
        this.pinyin = pinyin;
        this.chinese = chinese;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNumber() {
        return number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isChinese() {
        return chinese;
    }

    /**
     * Index letter: the first letter of the spelling, or "#" when it does not start with one.
     */
    @Override
    public String getItemForIndex() {
        // A null or empty spelling falls through to "#".
        if (pinyin != null && pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            // Only Latin A to Z counts: "zhongguo" gives "Z", while "1st" or "Åland" gives "#", so
            // these share the "#" group.
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    @Override
    public String getDisplayInfo() {
        return countryName;
    }
}
