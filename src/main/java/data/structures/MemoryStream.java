/*
 * Holds binary data in one byte array with a single cursor, pos, shared by reads and writes. Each
 * write turns a value into big-endian bytes and stores them at pos through dataWrite, which grows
 * the array when the bytes run past its end; each read copies bytes from pos and moves pos
 * forward. Values carry no type tags, so data must be read back in the order and with the sizes it
 * was written. Variable-size values such as strings and file contents are written after a 4-byte
 * length so they can be read back without knowing the size in advance.
 */
package data.structures;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/* RU
 * Класс Памяти.
 * с помощью этого класса можно сохранять (записывать) и читать (считывать) данные, в том числе даже целые
 * файлы
 */

public class MemoryStream{

	/**
	 * Set to data.length after every write and load, so it counts the bytes held, not the bytes
	 * consumed.
	 */
	private int length;
	/**
	 * Writing moves the same cursor as reading, so after a run of writes, setInitialPos() or
	 * setPos() is needed before the data can be read from the start.
	 */
	private int pos;
   private byte[] data;

   /**
    * Static conversion functions.
    */
   public static InputStream bytesToInputStream(byte[] value){
        return new ByteArrayInputStream(value);
   }
   public static long bytesToLong(byte[] value){
        long data = 0;
        for(int i = 0; i < 8; i++){
            int shift = (8 - 1 - i) * 8;
            // Masking with 0xFF stops a negative byte from sign-extending over the higher bits,
            // and the cast to long comes before the shift because an int shift uses only the low
            // five bits of its distance. For bytes {0,0,0,0,0,0,1,0x80} the result is 256 + 128 =
            // 384.
            data +=  ((long)(value[i] & 0x000000FF)) << shift;
        }
        return data;
   }
   /**
    * Reads the first four bytes big-endian, the layout integerToBytes produces; for {0,0,1,0x80}
    * it returns 384.
    */
   public static int bytesToInteger(byte[] value){
        int data = 0;
        for(int i = 0; i < 4; i++){
           int shift = (4 - 1 - i) * 8;
           data +=  (value[i] & 0x000000FF) << shift;
        }
        return data;
   }
   public static float bytesToFloat(byte[] value){
        int data = 0;
        for(int i = 0; i < 4; i++){
           int shift = (4 - 1 - i) * 8;
           data +=  (value[i] & 0x000000FF) << shift;
        }
        return Float.intBitsToFloat(data);
   }
   public static double bytesToDouble(byte[] value){
        long data = 0;
        for(int i = 0; i < 8; i++){
            int shift = (8 - 1 - i) * 8;
            data +=  ((long)(value[i] & 0x000000FF)) << shift;
        }
        return Double.longBitsToDouble(data);
   }
   /**
    * Uses >> where floatToBytes uses >>>, but the cast to byte keeps only the low eight bits, so
    * both give the same bytes.
    */
   private static byte[] longToBytes(long value){
	   return new byte[]{
			   (byte)(value >> 56),
			   (byte)(value >> 48),
			   (byte)(value >> 40),
			   (byte)(value >> 32),
			   (byte)(value >> 24),
			   (byte)(value >> 16),
			   (byte)(value >> 8),
			   (byte)value
	   };
   }
   private static byte[] integerToBytes(int value){
	   return new byte[]{
			   (byte)(value >> 24),
			   (byte)(value >> 16),
			   (byte)(value >> 8),
			   (byte)value
	   };
   }
   private static byte[] floatToBytes(float value){
	   byte[] data = new byte[4];
	   int internal = Float.floatToIntBits(value);
	 
	   data[0] = (byte)(internal >>> 24);
	   data[1] = (byte)(internal >>> 16);
	   data[2] = (byte)(internal >>> 8);
	   data[3] = (byte)(internal);
	 
	   return data;
   }
   private static byte[] doubleToBytes(double value){
	   byte[] data = new byte[8];
	   long internal = Double.doubleToLongBits(value);
	   
	   data[0] = (byte)(internal >>> 56);
	   data[1] = (byte)(internal >>> 48);
	   data[2] = (byte)(internal >>> 40);
	   data[3] = (byte)(internal >>> 32);
	   data[4] = (byte)(internal >>> 24);
	   data[5] = (byte)(internal >>> 16);
	   data[6] = (byte)(internal >>> 8);
	   data[7] = (byte)(internal);
	   
	   return data;
   }
   /**
    * The array is sized for all values at the start, so each dataWrite at offset i*4 fits and
    * never grows it.
    */
   private static byte[] integersToBytes(int[] values){
	   byte[] data = new byte[values.length * 4];
	   
	   for(int i = 0; i != values.length; i++){
		   try {
			data = dataWrite(data, integerToBytes(values[i]), i * 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	   }
	   
	   return data;
   }
   /**
    * Returns a new array of the given size holding the leading bytes of the original, truncated or
    * zero-padded; a size of zero or less gives null.
    */
   private static byte[] scaleArray(byte[] original, int size){
	   if(size <= 0) return null;
	   else if(size == original.length) return original;
	   
	   byte[] data = new byte[size];
	   if(size < original.length){
		   for(int i = 0; i != size; i++){
			   data[i] = original[i];
		   }
	   } else if(size > original.length){
		   for(int i = 0; i != original.length; i++){
			   data[i] = original[i];
		   }
	   } else {
		   return null;
	   }
	   
	   return data;
   }
   /**
    * Puts add into main starting at start and returns the resulting array, which is main itself
    * unless it has to grow. start may equal main.length, which appends; any larger start, or a
    * negative one, throws.
    */
   private static byte[] dataWrite(byte[] main, byte[] add, int start) throws Exception{
	   if(main.length > 0 && start > main.length) throw new Exception();
	   if(start < 0) throw new Exception();
	   byte[] data = main;
	   
	   // scale is how many bytes run past the end. Appending 4 bytes at 4 to a 4-byte array gives
	   // 4, so it grows to 8; writing 4 bytes at 0 into an 8-byte array gives -4, so the bytes are
	   // overwritten in place and the length stays 8.
	   int scale = -main.length + add.length + start;
	   if(scale > 0){
		   data = scaleArray(main, main.length + scale);
		   
		   //заносим байты в массив
		   for(int i = start; i != add.length + start; i++){
			   data[i] = add[i - start];
		   }
	   } else {
		   //заносим байты в массив
		   for(int i = start; i != add.length + start; i++){
			   data[i] = add[i - start];
		   }
	   }
	   
	   return data;
   }
   /**
    * Single-byte form of dataWrite, with the same bounds rule; at start == main.length the array
    * grows by one.
    */
   private static byte[] dataWrite(byte[] main, byte add, int start) throws Exception{
	   if(main.length > 0 && start > main.length) throw new Exception();
	   if(start < 0) throw new Exception();
	   byte[] data = main;
	   
	   int scale = -main.length + 1 + start;
	   if(scale > 0)
		   data = scaleArray(main, main.length + scale);
	   
	   data[start] = add;
	   return data;
   }
   
   /**
    * available() gives the full remaining count for a ByteArrayInputStream, so that case is read
    * in one call; other streams are copied in 1024-byte chunks until read returns -1.
    */
   private static byte[] writeDataFromFileStream(InputStream is) throws IOException{
	   int bytesRead = -1;
	   byte[] buffer;
	   
	   if(is instanceof ByteArrayInputStream){
		   int size  = is.available();
		   buffer = new byte[size];
		   is.read(buffer, 0, size);
	   } else {
		   ByteArrayOutputStream os = new ByteArrayOutputStream();
		   int BUFF_SIZE = 1024;
		   byte[] temp = new byte[BUFF_SIZE];
		   while ((bytesRead = is.read(temp, 0 , BUFF_SIZE)) != -1){
		       os.write(temp, 0, bytesRead);
		   }
		   buffer = os.toByteArray();
	   }
	   return buffer;
   }
   private static byte[] readDataFromFile(String fileName){
	   File file = new File(fileName);
	   // File.length() is 0 for a missing file, so in that case the result is an empty array.
	   byte[] fileData = new byte[(int)file.length()];
	   
       FileInputStream is;
	try {
		is = new FileInputStream(file);
		is.read(fileData); is.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	   
	   return fileData;
   }
   /**
    * FileOutputStream truncates an existing file, so its old contents are replaced completely.
    */
   private static void writeDataToFile(byte[] data, String fileName){
	   try{
		   File file = new File(fileName);
		   file.createNewFile();
		   
           FileOutputStream os = new FileOutputStream(fileName);
           os.write(data); os.close();
       } catch (IOException e){
          e.printStackTrace();
       }
   }

   /**
    * Basic Constructor for MemoryStream
    */
   public MemoryStream() {
      clear();
   }
   /**
    * Loads the whole file into memory and starts reading at offset 0.
    */
   public MemoryStream(String filename) {
      loadFromFile(filename);
   }
   /**
    * Drops the old array instead of zeroing it, so clearing always leaves length 0.
    */
   public void clear(){
      this.data = new byte[0];
      this.length = 0;
      this.pos = 0;
   }
   /**
    * An empty stream writes nothing, so an existing file with that name is left as it was.
    */
   public void saveToFile(String fileName){
     if(this.length > 0) writeDataToFile(data, fileName);
   }
   public void loadFromFile(String fileName){
      data = readDataFromFile(fileName);
      length = data.length;
      pos = 0;
	  //данные читаются с самого начала без смещения
   }
   /**
    * Any exception is caught without output, leaving the stream empty after the earlier clear().
    */
   public void loadFromStream(InputStream is){
	   clear();
	   
	   try {
		   byte[] fileData = writeDataFromFileStream(is);
		   // pos ends at the end of the loaded bytes, so the next write appends; call
		   // setInitialPos() before reading.
		   data = dataWrite(data, fileData, pos);
		   pos += fileData.length;
		   length = data.length;
	} catch (Exception e) {
		
	}
   }
   /**
    * Inserts the raw file bytes at pos with no length prefix, so a reader must supply the size to
    * readFileData(int, String).
    */
   public void writeFileData(String fileName){
	   byte[] fileData = readDataFromFile(fileName);
	   try {
		  data = dataWrite(data, fileData, pos);
		  pos += fileData.length;
		  length = data.length;
	   } catch (Exception e) {
		
	   }
   }
   /**
    * Writes the 4-byte size first, matching readFileData(String), which reads that size back.
    */
   public void writeFileDataAndSize(String fileName){
	   byte[] fileData = readDataFromFile(fileName);
	   try {
		  writeInteger(fileData.length);
		  data = dataWrite(data, fileData, pos);
		  pos += fileData.length;
		  length = data.length;
	   } catch (Exception e) {
		
	   }
   }
   	/**
   	 * Drops every character above 0xFF and encodes the rest in ISO-8859-1, one byte per character,
   	 * so "aπb" becomes the two bytes of "ab".
   	 */
   	private byte[] toSimple(String string) throws UnsupportedEncodingException{
	    final StringBuilder sb = new StringBuilder(string.length());

	    for (int i = 0; i < string.length(); i++) {
	        final char ch = string.charAt(i);
	        if (ch <= 0xFF) {
	            sb.append(ch);
	        }
	    }
	    return sb.toString().getBytes("ISO-8859-1");
   }
   public void writeString(String data){
	   if(data != null)
	   try {
		   byte[] bytes = toSimple(data);
		   this.data = dataWrite(this.data, bytes, pos);
		   pos += bytes.length;
		   length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   /**
    * Encodes with the platform default charset, and readUnicodeString decodes with the same
    * default, so both sides must run with the same default.
    */
   public void writeUnicodeString(String data){
	   if(data != null)
	   try {
		   byte[] bytes = data.getBytes();
		   this.data = dataWrite(this.data, bytes, pos);
		   pos += bytes.length;
		   length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   /**
    * The prefix is the byte count from toSimple, the same conversion writeString uses, so it
    * matches the bytes that follow even when characters were dropped.
    */
   public void writeStringWithSize(String data){
	   if(data != null){
		   //размер в байтах, а не в символах
		   try {
			   writeInteger(toSimple(data).length);
		   } catch (UnsupportedEncodingException e) {
			   e.printStackTrace();
			   return;
		   }
		   writeString(data);  
	   }
   }
   public void writeUnicodeStringWithSize(String data){
	   if(data != null){
		   writeInteger(data.getBytes().length);
		   writeUnicodeString(data);  
	   }
   }
   public void writeLong(long data){
	   try {
		   byte[] bytes = longToBytes(data);
		   this.data = dataWrite(this.data, bytes, pos);
		   pos += bytes.length;
		   length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   public void writeInteger(int data){
	   try {
		   byte[] bytes = integerToBytes(data);
		   this.data = dataWrite(this.data, bytes, pos);
		   pos += bytes.length;
		   length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   public void writeByte(byte data){
	   try {
		   this.data = dataWrite(this.data, data, pos);
		   pos++;
		   length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   /**
    * Stored as one byte, 1 or 0; readBoolean treats only positive bytes as true.
    */
   public void writeBoolean(boolean value){
	   byte byteValue = (value)?((byte)1):((byte)0);
	   
	   try {
		  this.data = dataWrite(this.data, byteValue, pos);
		  pos++;
		  length = this.data.length;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
	public void writeFloat(float data){
		 try {
		    byte[] bytes = floatToBytes(data);
		    this.data = dataWrite(this.data, bytes, pos);
		    pos += bytes.length;
		    length = this.data.length;
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	public void writeDouble(double data){
		 try {
		    byte[] bytes = doubleToBytes(data);
		    this.data = dataWrite(this.data, bytes, pos);
		    pos += bytes.length;
		    length = this.data.length;
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	public void writeIntegers(int[] data){
		 try {
		    byte[] bytes = integersToBytes(data);
		    this.data = dataWrite(this.data, bytes, pos);
		    pos += bytes.length;
		    length = this.data.length;
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	public void writeBytes(byte[] data){
		 try {
		    this.data = dataWrite(this.data, data, pos);
		    pos += data.length;
		    length = this.data.length;
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * Copies size bytes from pos into a new file; reading past the end of the array throws
	 * ArrayIndexOutOfBoundsException before anything is written.
	 */
	public void readFileData(int size, String fileName){
		//чтение данных при учете POS
		   byte[] read = new byte[size];
		   
		   int a = 0;
		   while(a != size){
			   read[a] = this.data[pos + a]; a++;
		   }
		   
		   // pos moves before the file is opened, so the bytes count as consumed even if writing
		   // the file fails.
		   pos += size;
		   try {
	           FileOutputStream fos = new FileOutputStream(fileName);
	           fos.write(read); fos.close();
	       } catch (FileNotFoundException e) {
	           e.printStackTrace();
	       } catch (IOException ioe) {
	          ioe.printStackTrace();
	       }
	}
	public void readFileData(String fileName){
		int size = readInteger();
		readFileData(size, fileName);
   }
	
	/**
	 * Decodes the entire array with the default charset, ignoring pos.
	 */
	public String getAllString(){
		return new String(this.data);
	}
	@Deprecated
	public String readString(int size){
		//чтение данных при учете POS
		   byte[] read = new byte[size];
		   
		   int a = 0;
		   while(a != size){
			   read[a] = this.data[pos + a]; a++;
		   }
		   
		   pos += size;
		   // The string writers encode ISO-8859-1.
		   return new String(read, Charset.forName("ISO-8859-1"));
	}
	public String readUnicodeString(int size){
		//чтение данных при учете POS
		   byte[] read = new byte[size];
		   
		   int a = 0;
		   while(a != size){
			   read[a] = this.data[pos + a]; a++;
		   }
		   
		   pos += size;
		   return new String(read);
	}
	/**
	 * Expects the layout writeStringWithSize produces: a 4-byte byte count, then the ISO-8859-1
	 * bytes.
	 */
	public String readString(){
		int size = readInteger();
		return readString(size);
   }
	/**
	 * Pairs with writeUnicodeStringWithSize.
	 */
	public String readUnicodeString(){
		int size = readInteger();
		return readUnicodeString(size);
   }
	public long readLong(){
		//чтение данных при учете POS
		   byte[] read = new byte[8];
		   
		   int a = 0;
		   while(a != 8){
			   read[a] = this.data[pos + a]; a++;
		   }
		   
		   pos += 8;
		   return bytesToLong(read);
	}
   public int readInteger(){
   //чтение данных при учете POS
	   byte[] read = new byte[4];
	   
	   int a = 0;
	   while(a != 4){
		   read[a] = this.data[pos + a]; a++;
	   }
	   
	   pos += 4;
	   return bytesToInteger(read);
   }
   public byte readByte(){
   //чтение данных при учете POS
	   byte[] read = new byte[1];
	   
	   int a = 0;
	   while(a != 1){
		   read[a] = this.data[pos + a]; a++;
	   }
	   
	   pos++;
	   return read[0];
   }
   public boolean readBoolean(){
   //чтение данных при учете POS
	   byte[] read = new byte[1];
	   
	   int a = 0;
	   while(a != 1){
		   read[a] = this.data[pos + a]; a++;
	   }
	   
	   pos++;
	   // byte is signed, so stored values from 0x80 to 0xFF read as false.
	   return (read[0] > 0)?true:false;
   }
	public float readFloat(){
		//чтение данных при учете POS
		   byte[] data = new byte[4];
		   
		   int a = 0;
		   while(a != 4){
			   data[a] = this.data[pos + a]; a++;
		   }
		   
		   pos += 4;
		   return bytesToFloat(data);
	}
	public double readDouble(){
		//чтение данных при учете POS
		   byte[] data = new byte[8];
		   
		   int a = 0;
		   while(a != 8){
			   data[a] = this.data[pos + a]; a++;
		   }
		   
		   pos += 8;
		   return bytesToDouble(data);
	}
	/**
	 * Each readInteger call advances pos by 4, so this consumes 4 * size bytes.
	 */
	public int[] readIntegers(int size){
		   int[] data = new int[size];
		   
		   int a = 0;
		   while(a != size){
			   data[a] = readInteger(); a++;
		   }
		   
		   return data;
	}
	public byte[] readBytes(int size){
		   byte[] data = new byte[size];
		   
		   int a = 0;
		   while(a != size){
			   data[a] = readByte(); a++;
		   }
		   
		   return data;
	}
   public int getPos(){
      return pos;
   }
   public void setInitialPos(){
      pos = 0;
   }
   /**
    * indexPos may equal length, the spot just past the last byte where writes append.
    */
   public boolean setPos(int indexPos){
      if(indexPos <= length && indexPos > -1){
         pos = indexPos;
         return true;
      } else return false;
   }
   public int length(){
      return length;
   }
   public int getLength() {
      return length;
   }
   /**
    * Leaves data null, so later writes fail inside their catch blocks and reads throw until
    * clear() or a load restores an array.
    */
   public void free(){
      length = 0;
      data = null;
      pos = 0;
   }
}
