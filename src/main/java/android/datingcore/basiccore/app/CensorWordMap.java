/*
 * Holds a shared lookup table that maps words and email domain suffixes to masked forms, filled
 * once by the static initializer when the class loads. Keys are lowercase; most word values keep
 * the first and last letter, and domain values are all asterisks.
 */
package android.datingcore.basiccore.app;

import java.util.HashMap;
import java.util.Map;

public class CensorWordMap {
	
	/**
	 * Public, static and mutable, so every reader shares the same entries. HashMap iteration order
	 * is unspecified, so code that walks the map cannot rely on the insertion order below.
	 */
	static public Map<String,String> replacements = new HashMap<String,String>();

	static {
		replacements.put("snap", "s**p");
		replacements.put("facebook", "f***k");
		// The spaces are part of the key, so this entry only matches the word with a space on each
		// side, and the replacement keeps both spaces.
		replacements.put(" kik ", " k** ");
		replacements.put("whatapp", "w**p");
		replacements.put("fuck", "f**k");
		replacements.put("dick", "d**k");
		replacements.put("whatsapp", "w**p");
		replacements.put("instagram", "i***m");
		replacements.put("wechat", "w***t");
		replacements.put("telegram", "t***m");
		
		// Domain keys start with the at sign, and each maps to five asterisks whatever the
		// domain's length.
		replacements.put("@gmail.com", "*****");
		replacements.put("@hotmail.com", "*****");
		replacements.put("@msn.com", "*****");
		replacements.put("@yahoo.com", "*****");

		replacements.put("@aim.com", "*****");
		replacements.put("@mail.com", "*****");

		replacements.put("@walla.com", "*****");
		
		replacements.put("@inbox.com", "*****");
		
		replacements.put("@126.com", "*****");
		replacements.put("@163.com", "*****");
		replacements.put("@sina.com", "*****");
		replacements.put("@21cn.com", "*****");
		replacements.put("@sohu.com", "*****");
		replacements.put("@tom.com", "*****");
		replacements.put("@qq.com", "*****");
		replacements.put("@etang.com", "*****");
		replacements.put("@eyou.com", "*****");
		replacements.put("@56.com", "*****");
		replacements.put("@chinaren.com", "*****");
		replacements.put("@sogou.com", "*****");
		replacements.put("@citiz.com", "*****");
		replacements.put("@inbox.com", "*****");
		replacements.put("@live.com", "*****");
	}
}
