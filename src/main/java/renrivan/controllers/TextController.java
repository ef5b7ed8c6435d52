/*
 * Loads a per-language text file of key=value lines into a list of strings per key, then answers
 * lookups by key, returning the key itself when it is unknown. The language comes from the saved
 * options, or the device locale when those are not yet loaded, and falls back to English when no
 * file exists for it.
 */
package renrivan.controllers;

import android.content.Context;
import android.glblocks.functions.Numbers;
import android.glblocks.managers.GLTextFiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import renrivan.consts.GameConsts;

public final class TextController {

	//==================================================
	// Atributos
	
	private String baseFileName;
	private HashMap<String,List<String>> texts;

	//==================================================
	// Construtores
	
	public TextController(String baseFileName,Context context) {
		String lang;
		
		this.baseFileName = baseFileName;

		if(GameConsts.CONFIGS != null) {
			lang = GameConsts.CONFIGS.getLanguage(); 
		} else {
			lang = Locale.getDefault().getLanguage();
		}
		
		GLTextFiles files = new GLTextFiles(context);
		
		//se nao existir ficheiro para o idioma, usar ingles
		if(!files.exists(getDialogPath(lang))) {
			lang = OptionsController.ENGLISH;
		}
		
		texts = new HashMap<String,List<String>>();
		// Carriage returns are stripped so files with Windows line endings split cleanly on
		// newline.
		String[] lines = toAscii(files.loadFile(getDialogPath(lang))) 
				.replace("\r","")
				.split("\n");

		//linhas vazias e comecadas por "**" sao ignoradas
		for(int i = 0; i < lines.length;i++) {
			if(!(lines[i].trim().length() == 0) &&
					!(lines[i].startsWith("**"))) {
				String[] values = lines[i].split("=");
				
				List<String> item;
				
				// Repeated keys collect every value in file order, e.g. two GREET lines give a
				// two-entry list for getRandomText to choose from.
				if(texts.containsKey(values[0])) {
					item = texts.get(values[0]);
				} else {
					item = new ArrayList<String>();
					texts.put(values[0],item);
				}
				
				// The two characters backslash and n in the file become a real line break.
				item.add(values[1].replace("\\n","\n"));
			}
		}
	}
	
	//==================================================
	// Métodos
	
	private String toAscii(String text) {
		// Copies the characters unchanged; null in gives null out.
		if(text != null) {
			StringBuilder value = new StringBuilder(text.length());
			for(int i = 0; i < text.length(); i++) {
				value.append(text.charAt(i));
			}
			return value.toString();
		}
		return null;
	}
	
	private String getDialogPath(String lang) {
		return baseFileName + "." + lang;
	}
	
	public String getRandomText(String dialogType) {
		if(texts.containsKey(dialogType)) {
			List<String> item = texts.get(dialogType);
			dialogType = item.get(Numbers.random(item.size()));
		}
		return dialogType;
	}
	
	/**
	 * i indexes that key's list in file order.
	 */
	public String getText(int i,String dialogType) {
		if(texts.containsKey(dialogType)) {
			List<String> item = texts.get(dialogType);
			dialogType = item.get(i);
		}
		return dialogType;
	}
	
	public String getFirstText(String dialogType) {
		if(texts.containsKey(dialogType)) {
			dialogType = texts.get(dialogType).get(0);
		}
		return dialogType;
	}
}
