package com.LanveRo.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Turns names into pinyin for the address book: cn2FirstSpell gives the group letter of a
 * name's first character, cn2Spell the whole name as lower-case pinyin for prefix search.
 * Chinese characters use the first pinyin reading; neither method returns null or throws.
 */
public class GB2Alpha {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public GB2Alpha() {
		// Lower case and no tones, so spell gets plain letters.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so it survives the a-z filter in spell.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** "#" or one of "A".."Z" for the first character of s. */
	public String cn2FirstSpell(String s) {
		if (s == null || s.length() == 0) {
			return "#";
		}
		String spell = spell(s.charAt(0));
		char c = spell.length() > 0 ? spell.charAt(0) : '#';
		// A first character spelled "zhang" gives "Z"; a leading digit gives "#", since only
		// letters form groups.
		return c >= 'a' && c <= 'z' ? String.valueOf((char) (c - 'a' + 'A')) : "#";
	}

	/** Whole name as lower-case toneless pinyin without separators; other characters dropped. */
	public String cn2Spell(String s) {
		StringBuilder sb = new StringBuilder();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				sb.append(spell(s.charAt(i)));
			}
		}
		return sb.toString();
	}

	/** ASCII letters and digits lower-cased, Chinese characters as pinyin, anything else "". */
	private String spell(char c) {
		if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
			return String.valueOf(c);
		}
		if (c >= 'A' && c <= 'Z') {
			return String.valueOf((char) (c - 'A' + 'a'));
		}
		// Skips the pinyin lookup for spaces, punctuation and control characters.
		if (c < 0x80) {
			return "";
		}
		// The lookup yields null for characters that are not Chinese, which falls through to "".
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (all != null && all.length > 0 && all[0] != null) {
				// Keep only a-z so the result never carries stray marks.
				return all[0].replaceAll("[^a-z]", "");
			}
		} catch (Throwable e) {
			// Unknown or broken entries just count as "no spelling".
		}
		return "";
	}
}
