package androidsimple.managers;

import android.content.Context;

import androidsimple.datastructures.MemoryStream;

import java.io.IOException;

/* RU
 * Класс, позволяющий распоряжаться модульными данными во время загрузки
 * в любое время можно сохранить данные в определенный файл, или, наоборот,
 * прочесть из файла
 * Это позволяет не хранить данные в RAM постоянно.
 */ 

public class DataManager {

    private static MemoryStream stream;
    /**
     * Created on first use; every static method shares this one stream, so reads and writes from
     * any caller move the same position.
     */
    private static MemoryStream stream(){
    	if(stream == null){
    		stream = new MemoryStream();
    	}   	
    	return stream;
    }
    public static void writeString(String value){
    	stream().writeStringWithSize(value);
    }
    public static void writeInteger(int value) {
    	stream().writeInteger(value);
	}
    public static String readString(){
    	return stream().readString();
    }
    public static int readInteger(){
    	return stream().readInteger();
    }
    public static int size(){
    	return stream().length();
    }
    public static void clear(){
    	stream().clear();
    }
    
    /**
     * The buffer is emptied only after a successful save; on IOException the data stays in memory.
     */
    public static void save(Context context, String fileName){
    	try {
    		stream().saveToAndroidFile(context, fileName);
			stream().clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    /**
     * Clearing first means a load never appends to data already in memory.
     */
    public static void load(Context context, String fileName){
    	try {
    		stream().clear();
			stream().loadFromAndroidFile(context, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
