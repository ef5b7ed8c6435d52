package androidsimple.datastructures;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Essa classe simula um arquivo em memória, para facilitar o salvamento de os
 * objetos em memória em arquivos.
 *
 */
public class MemoryStream {

	/**
	 * data is the whole buffer and length is always set from data.length after each write, so the
	 * two only differ after free(). pos is one shared cursor for reads and writes, and writing
	 * before the end overwrites bytes instead of inserting them.
	 */
	private byte [] data;
	private int length;
	private int pos;
	
	/**
	 * Transforma o array de bytes em uma InputStream
	 * @param values
	 * @return
	 */
	public static InputStream bytesToInputStream(byte [] values){
		return new ByteArrayInputStream(values);
	}
	
	/**
	 * Converte os 8 primeiros bytes em um long
	 * @param values
	 * @return
	 */
	public static long bytesToLong(byte [] values){
		long val = 0;
		for (int i = 0; i < 8; i++){
			int shft = (8 - 1 - i) * 8;
			// The cast to long must come before the shift, because an int shift by 32 or more
			// would wrap the shift count. Bytes are big-endian: 00 00 00 00 00 00 01 02 gives 258.
			val += (long) (values[i] & 0xFF) << shft;
		}
		return val;
	}
	
	/**
	 * Converte os 4 primeiros bytes em um int
	 * @param values
	 * @return
	 */
	public static int bytesToInteger(byte [] values){
		int val = 0;
		for (int i = 0; i < 4; i++){
			int shft = (4 - 1 - i) * 8;
			// Masking with 0xFF keeps a negative byte from sign-extending. FF FF FF FE becomes
			// 0xFFFFFFFE, which is -2 once the int wraps.
			val += (values[i] & 0xFF) << shft;
		}
		return val;		
	}

	/**
	 * Converte os 4 primeiros bytes em um float
	 * @param values
	 * @return
	 */
	public static float bytesToFloat(byte [] values){
		int val = 0;
		for (int i = 0; i < 4; i++){
			int shft = (4 - 1 - i) * 8;
			val += (values[i] & 0xFF) << shft;
		}
		return Float.intBitsToFloat(val);		
	}
	
	/**
	 * Converte os 8 primeiros bytes em um double
	 * @param values
	 * @return
	 */
	public static double bytesToDouble(byte [] values){
		long val = 0;
		for (int i = 0; i < 8; i++){
			int shft = (8 - 1 - i) * 8;
			val += (long) (values[i] & 0xFF) << shft;
		}
		return Double.longBitsToDouble(val);		
	}
	
	private static byte [] longToBytes(long value){
		byte [] result = new byte[8];
		// Most significant byte first, the same order bytesToLong reads. 258 becomes 00 00 00 00
		// 00 00 01 02.
		result[0] = (byte) (value >> 56);
		result[1] = (byte) (value >> 48);
		result[2] = (byte) (value >> 40);
		result[3] = (byte) (value >> 32);
		result[4] = (byte) (value >> 24);
		result[5] = (byte) (value >> 16);
		result[6] = (byte) (value >> 8);
		result[7] = (byte)  value;
		return result;
	}
	private static byte [] integerToBytes(int value){
		byte [] result = new byte[4];
		result[0] = (byte) (value >> 24);
		result[1] = (byte) (value >> 16);
		result[2] = (byte) (value >> 8);
		result[3] = (byte)  value;
		return result;
	}
	private static byte [] floatToBytes(float value){
		byte [] result = new byte[4];
		// floatToIntBits collapses every NaN to one canonical pattern, so NaN payloads do not
		// survive a round trip.
		int data = Float.floatToIntBits(value);
		result[0] = (byte)(data >>> 24);
		result[1] = (byte)(data >>> 16);
		result[2] = (byte)(data >>> 8);
		result[3] = (byte)(data >>> 0);
		return result;
	}
	private static byte [] doubleToBytes(double value){
		byte [] result = new byte[8];
		long data = Double.doubleToLongBits(value);
		result[0] = (byte)(data >>> 56);
		result[1] = (byte)(data >>> 48);
		result[2] = (byte)(data >>> 40);
		result[3] = (byte)(data >>> 32);
		result[4] = (byte)(data >>> 24);
		result[5] = (byte)(data >>> 16);
		result[6] = (byte)(data >>> 8);
		result[7] = (byte)(data >>> 0);
		return result;
	}

	private static byte [] integersToBytes(int [] values){
		// Each int takes 4 bytes at offset i*4. The result is already full size, so dataWrite only
		// writes in place here.
		byte [] result = new byte[values.length*4];
		for (int i = 0; i != values.length; i++){
			try {
				result = dataWrite(result, integerToBytes(values[i]), i*4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Escala um vetor de bytes
	 * @param original
	 * @param newLength
	 * @return
	 */
	private static byte [] scaleArray(byte [] original , int newLength){
		// Returns null for a length of zero or less. For an equal length it returns the same
		// array, not a copy. Otherwise it copies, either truncated or padded with zeros.
		byte [] temp = null;
		if (newLength <= 0) temp = null;
		else if (newLength == original.length) temp = original;
		else { //Caso seja ok...
			temp = new byte[newLength];
			if (newLength < original.length){
				for (int i = 0; i != newLength; i++) temp[i] = original[i];
			}else if (newLength > original.length){
				for (int i = 0 ; i != original.length; i++) temp[i] = original[i];
			}else temp = null; //Caso não seja posivel fazer a escala
		}
		return temp;
	}

	/**
	 * Insere dados em uma determinada posição
	 * @param original
	 * @param ins
	 * @param pos
	 * @return
	 * @throws Exception
	 */
	private static byte[] dataWrite(byte [] original, byte[] ins, int pos) throws Exception{
		// pos may equal original.length to append, but not go past it. An empty array skips this
		// check, and a pos above zero then gets zero padding before the data.
		if ((original.length > 0)&&(pos > original.length)) throw new Exception();
		if (pos < 0) throw new Exception();
		byte[] temp = original;
		// size is how many bytes run past the current end. For example, 10 existing bytes, 4 new
		// bytes at pos 8 give size 2, and the array grows to 12.
		int size = (ins.length - original.length)+pos;
		if (size > 0){ //Precisa aumentar o tamanho.
			temp = scaleArray(original, original.length + size);
			for (int i = pos; i != ins.length+pos; i++) temp[i] = ins[i-pos];
		}else{ //Pode escrever sem aumentar.
			// No growth means original itself is changed, so callers must not keep another
			// reference to it expecting the old bytes.
			for (int i = pos; i != ins.length+pos; i++) temp[i] = ins[i-pos];
		}
		return temp;
	}
	
	/**
	 * Insere um dado em uma determinada posição
	 * @param original
	 * @param ins
	 * @param pos
	 * @return
	 * @throws Exception
	 */
	private static byte[] dataWrite(byte [] original, byte ins, int pos) throws Exception{
		if ((original.length > 0)&&(pos > original.length)) throw new Exception();
		if (pos < 0) throw new Exception();
		byte[] temp = original;
		// A single byte grows the array by one only when pos equals the current length.
		int size = (1 - original.length)+pos;
		if (size > 0){ //Precisa aumentar o tamanho.
			temp = scaleArray(original, original.length + size);
		}
		temp[pos] =ins;
		return temp;
	}	
	
	/**
	 * Faz a leitura de bytes de uma stream
	 * @param fileStream
	 * @return
	 * @throws IOException
	 */
	private static byte [] writeDataFromFileStream(InputStream fileStream)
		throws IOException{
		if (fileStream instanceof ByteArrayInputStream){
			// ByteArrayInputStream.available() reports all remaining bytes, so one read gets
			// everything. Other streams are drained in 1024-byte chunks until read returns -1.
			final int count = fileStream.available();
			byte [] buffer = new byte[count];
			fileStream.read(buffer, 0, count);
			return buffer;
		}else{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while(true){
				int len = fileStream.read(buf, 0, 1024);
				if (len == -1) break;
				bos.write(buf, 0, len);
			}
			buf = bos.toByteArray();
			return buf;
		}
	}	
	
	/**
	 * Faz a leitura de bytes de um arquivo
	 * @param file
	 * @return
	 */
	private static byte [] readDataFromFile(String file){
		File f = new File(file);
		// The buffer size comes from File.length(), which is 0 for a missing file. The result is
		// then an empty array and only a printed stack trace.
		byte [] temp = new byte[(int) f.length()];
		try {
			FileInputStream fs = new FileInputStream(f);
			fs.read(temp);
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * Escreve os dados para um arquivo
	 * @param dat
	 * @param toWrite
	 */
	private static void writeDataToFile(byte [] dat, String toWrite){
		try {
			File f = new File(toWrite);
			f.createNewFile();
			// FileOutputStream truncates any existing content before writing.
			FileOutputStream out = new FileOutputStream(toWrite);
			out.write(dat);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cria o arquivo em memória
	 */
	public MemoryStream(){ clear(); }
	/**
	 * Cria o arquivo em memória e le seu conteudo de um arquivo 
	 * do sistema de arquivos
	 * @param file
	 */
	public MemoryStream(String file){ loadFromFile(file); }
	/**
	 * Limpa os dados armazenados em memória
	 */
	public void clear(){ data = new byte[0]; length = 0; pos = 0; }
	/**
	 * Salva os bytes para um arquivo do sistema de arquivos
	 * @param toSave
	 */
	public void saveToFile(String toSave){
		// An empty stream writes nothing and leaves an existing file untouched.
		if (length > 0){ writeDataToFile(data, toSave);  }
	}
	/**
	 * Le os bytes de um arquivo no sistema de arquivos
	 * @param toLoad
	 */
	public void loadFromFile(String toLoad){
		data = readDataFromFile(toLoad);
		length = data.length; 
		// Reads start again from the beginning of the loaded content.
		pos = 0;		
	}
	
	/**
	 * Le os bytes de um arquivo em android
	 * @param context
	 * @param fileName
	 * @throws IOException
	 */
	public void loadFromAndroidFile(Context context, String fileName) throws IOException{
		// The size is taken from the app's files directory, the same place openFileInput reads
		// from.
		File file = new File(context.getFilesDir(), fileName);
		data = new byte[(int)file.length()];
		FileInputStream fis = context.openFileInput(fileName);
		fis.read(data);
		length = data.length;
		pos = 0;	
		fis.close();
	}	
	
	/**
	 * Le os bytes de um arquivo de assets em android
	 * @param context
	 * @param fileName
	 * @throws IOException
	 */
	public void loadFromAndroidAssetFile(Context context, String fileName) throws IOException{
		InputStream input = context.getAssets().open(fileName);
		int size = input.available();
		data = new byte[size];
		input.read(data);
		length = data.length;
		pos = 0;	
		input.close();	
	}	
	
	/**
	 * Salva os bytes para um arquivo em android
	 * @param context
	 * @param fileName
	 * @throws IOException
	 */
	public void saveToAndroidFile(Context context, String fileName) throws IOException{
		FileOutputStream  fos = 
			context.openFileOutput(fileName, Context.MODE_PRIVATE);
		// Writes the whole buffer, whatever pos is.
		fos.write(data);
		fos.close();
	}
		
	/**
	 * Le os bytes de uma stream de arquivo do sistema
	 * @param file
	 */
	public void loadFromStream(InputStream file){
		// clear() leaves pos at 0 on an empty array, so the stream bytes become the entire
		// content. Afterward pos sits at the end, so call setInitialPos() before reading.
		clear();
		try {
			byte [] temp = writeDataFromFileStream(file);
			data = dataWrite(data, temp, pos);
			pos += temp.length;
			length = data.length;
		} catch (Exception e) {} 
	}
	
	/**
	 * Le bytes de um arquivo do sistema
	 * @param file
	 */
	public void writeFileData(String file){
		byte [] temp = readDataFromFile(file);
		try {
			data = dataWrite(data, temp, pos);
			pos += temp.length;
			length = data.length;
		} catch (Exception e) {} 
	}
	
	/**
	 * Le dados de um arquivo do sistema, inclusive
	 * escrevendo um int com o tamanho
	 * @param file
	 */
	public void writeFileDataAndSize(String file){
		byte [] temp = readDataFromFile(file);
		try {
			// The 4-byte length goes first, which is the layout readFileData(String) expects.
			writeInteger(temp.length);
			data = dataWrite(data, temp, pos);
			pos += temp.length;
			length = data.length;
		} catch (Exception e) {} 
	}
	
	/**
	 * Converte uma string para um array de bytes
	 * simples de 8 bits
	 * @param str
	 * @return
	 */
	private byte[] toSimple(String str){
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Characters above 255 are dropped, so fewer bytes than str.length() can be written.
            if (ch <= 255) sb.append(ch); //Ignora caracteres fora do ISO-8859-1
        }
        return sb.toString().getBytes(Charset.forName("ISO-8859-1"));			
	}
	
	/**
	 * escrevendo uma string
	 * @param str
	 */
	public void writeString(String str){
		if (str != null)
			try {
				byte [] values = toSimple(str);
				data = dataWrite(data, values, pos);
				pos += values.length;
				length = data.length;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * escrevendo uma string unicode
	 * @param str
	 */
	public void writeUnicodeString(String str){
		if (str != null)
			try {
				byte [] values = str.getBytes();
				data = dataWrite(data, values, pos);
				pos += values.length;
				length = data.length;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}	
	
	/**
	 * escrevendo string e tamanho
	 * @param str
	 */
	public void writeStringWithSize(String str){
		if (str != null){
			// The prefix counts the bytes writeString writes, which drops characters above 255.
			writeInteger(toSimple(str).length);
			writeString(str);
		}
	}
		
	/**
	 * escrevendo string e tamanho
	 * @param str
	 */
	public void writeUnicodeStringWithSize(String str){
		if (str != null){
			// The prefix counts bytes in the platform default charset, the same encoding
			// writeUnicodeString uses.
			writeInteger(str.getBytes().length);
			writeUnicodeString(str);
		}
	}
	
	/**
	 * Escreve um long
	 * @param valor
	 */
	public void writeLong(long valor){
		try {
			byte [] values = longToBytes(valor);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Escreve um inteiro
	 * @param valor
	 */
	public void writeInteger(int valor){
		try {
			byte [] values = integerToBytes(valor);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * escreve um byte
	 * @param value
	 */
	public void writeByte(byte value){
		try {
			data = dataWrite(data, value, pos);
			pos += 1;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * escreve um valor bool
	 * @param value
	 */
	public void writeBoolean(boolean value){
		byte val = 0;
		if (value) val = 1;
		try {
			data = dataWrite(data, val, pos);
			pos += 1;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Escreve um float
	 * @param value
	 */
	public void writeFloat(float value){
		try {
			byte [] values = floatToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Escreve um double
	 * @param value
	 */
	public void writeDouble(double value){
		try {
			byte [] values = doubleToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Escreve um vetor de inteiros
	 * @param value
	 */
	public void writeIntegers(int [] value){
		try {
			byte [] values = integersToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Escreve array de bytes
	 * @param value
	 */
	public void writeBytes(byte [] value){
		try {
			data = dataWrite(data, value, pos);
			pos += value.length;
			length = data.length;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Faz a leitura de uma determinada quantidade de bytes
	 * passando na overloaded o caminho do arquivo para salvar
	 * @param size
	 * @param dest
	 */
	public void readFileData(int size, String dest){
		byte [] values = new byte[size];
		// Reading past length throws ArrayIndexOutOfBoundsException before pos moves.
		for (int i = 0; i != size; i++) values[i] = data[pos+i];
		pos += size;
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(dest);
			fos.write(values);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Faz a leitura de um arquivo de bytes da
	 * memória, le primeiro o tamanho dos
	 * bytes
	 * @param dest
	 */
	public void readFileData(String dest){
		int size = readInteger();
		readFileData(size, dest);
	}	

	
	/**
	 * @return the data
	 */
	public String getAllString() {
		// Decodes the whole buffer with the platform default charset, whatever pos is.
		String temp = new String(data);
		return temp;
	}		
	/**
	 * Le uma string de determinado tamanho
	 * @param size
	 * @return
	 */
	public String readString(int size){
		byte [] values = new byte[size];
		for (int i = 0; i != size; i++) values[i] = data[pos+i];
		pos += size;
		// writeString encodes ISO-8859-1.
		return new String(values, Charset.forName("ISO-8859-1"));
	}
	
	/**
	 * Le uma string de determinado tamanho
	 * @param size
	 * @return
	 */
	public String readUnicodeString(int size){
		byte [] values = new byte[size];
		for (int i = 0; i != size; i++) values[i] = data[pos+i];
		pos += size;
		return new String(values);
	}	
	
	/**
	 * Le uma string antecedida de seu tamanho
	 * @return
	 */
	public String readString(){
		// Reads a 4-byte big-endian length prefix, then that many bytes.
		return readString(readInteger());
	}
	
	/**
	 * Le uma string antecedida de seu tamanho
	 * @return
	 */
	public String readUnicodeString(){
		int len = readInteger();
		byte [] values = new byte[len];
		for (int i = 0; i != len; i++) values[i] = data[pos+i];
		pos += len;
		return new String(values);
	}	
	
	/**
	 * Lê o long
	 * @return
	 */
	public long readLong(){
		byte [] values = new byte[8];
		for (int i = 0; i != 8; i++) values[i] = data[pos+i];
		pos += 8;
		return bytesToLong(values);
	}
	
	/**
	 * Lê inteiro
	 * @return
	 */
	public int readInteger(){
		byte [] values = new byte[4];
		for (int i = 0; i != 4; i++) values[i] = data[pos+i];
		pos += 4;
		return bytesToInteger(values);
	}
	
	/**
	 * lê um byte
	 * @return
	 */
	public byte readByte(){
		byte [] values = new byte[1];
		for (int i = 0; i != 1; i++) values[i] = data[pos+i];
		pos += 1;
		return values[0];
	}
	
	
	/**
	 * lê um valor boolean
	 * @return
	 */
	public boolean readBoolean(){
		byte [] values = new byte[1];
		for (int i = 0; i != 1; i++) values[i] = data[pos+i];
		pos += 1;
		// Only a positive byte is true. 0 is false, and so are stored values 128 to 255, which
		// read as negative.
		return (values[0] > 0)?true:false; 
	}	
	
	/**
	 * Lê um float
	 * @return
	 */
	public float readFloat(){
		byte [] values = new byte[4];
		for (int i = 0; i != 4; i++) values[i] = data[pos+i];
		pos += 4;
		return bytesToFloat(values);
	}
	
	/**
	 * lê um double
	 * @return
	 */
	public double readDouble(){
		byte [] values = new byte[8];
		for (int i = 0; i != 8; i++) values[i] = data[pos+i];
		pos += 8;
		return bytesToDouble(values);
	}
		
	/**
	 * Lê um vetor de inteiros de determinado tamanho
	 * @return
	 */
	public int[] readIntegers(int size){
		int [] values = new int[size];
		// Each element is 4 big-endian bytes, matching writeIntegers.
		for (int i = 0; i != size; i++) values[i] = readInteger();
		return values;
	}
	
	/**
	 * Lê um vetor de bytes de determinado tamanho
	 * @return
	 */
	public byte[] readBytes(int size){
		byte [] values = new byte[size];
		for (int i = 0; i != size; i++) values[i] = readByte();
		return values;
	}	
	
	/**
	 * Retorna a posição atual
	 * @return
	 */
	public int getPos() { return pos; }
	public void setInitialPos(){ pos = 0; }
	/**
	 * Atualiza o valor da posição do ponteiro
	 * @param position
	 */
	public boolean setPos(int position){
		boolean result = false;
		// pos may equal length, where the next write appends, but no further, because dataWrite
		// rejects positions past the end. On failure pos is unchanged and the method returns
		// false.
		if ((position <= length)&&(position > -1)){
			pos = position;
			result = true;
		}
		return result;
	}
	
	public int length() { return length; }
	/**
	 * pegar o tamanho
	 * @return
	 */
	public int getLength() { return length; }
	
	/**
	 * Libera os dados armazenados em memória
	 */
	public void free(){
		// After this, data is null. Reads throw NullPointerException and writes only print an
		// exception until clear() or a load.
		length = 0;
		data = null;
		pos = 0;
	}
	
}
