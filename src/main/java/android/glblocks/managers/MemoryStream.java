/*
 * A growable in-memory byte buffer with a single read/write cursor, plus static helpers for
 * big-endian conversion and whole-file IO. Each write overwrites or extends the buffer at the
 * cursor through dataWrite, then advances the cursor and sets length to the array size. Reads copy
 * bytes from the cursor and advance it without bounds checks, so reading past the end throws
 * ArrayIndexOutOfBoundsException. loadFromFile leaves the cursor at 0, while loadFromStream leaves
 * it at the end, so a reader must call setInitialPos first.
 */
package android.glblocks.managers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

@SuppressWarnings({"deprecation", "unused"})
class MemoryStream
{
    public static InputStream bytesToInputStream(byte[] value) {
		return new ByteArrayInputStream(value);
    }

    // Big-endian: the first byte is the most significant. For example, {0,0,1,2} gives 1*256 + 2 =
    // 258. Only the first 4 bytes are used.
    public static int bytesToInteger(byte[] changeByte){
		int ret = 0;
		for(int i=0; i<4; i++){
			ret += (changeByte[i] & 0xFF)<<(8*(3-i));
		}
		return ret;
	}

	// Assembles the 4 bytes big-endian as bytesToInteger does, then reinterprets them as IEEE 754
	// float bits.
	public static float bytesToFloat(byte[] changeByte){
		int bits = 0;
		for(int i=0; i<4; i++){
			bits += (changeByte[i] & 0xFF)<<(8*(3-i));
		}
		return Float.intBitsToFloat(bits);
	}
	
	public static double bytesToDouble(byte[] value){
	    long val = 0;
	    for (int i=0; i<8; i++) {
	        // The cast to long before shifting is required, because a Java int shift of 32 or more
	        // wraps its shift distance.
	        val += ((long) (value[i] & 0xFF)) << (8 * (7 - i));
	    }
	    return Double.longBitsToDouble(val);
	}
	
	// Inverse of bytesToInteger: 258 becomes {0,0,1,2}, and each cast keeps only the low 8 bits of
	// its shift.
	private static byte[] integerToBytes(int value){
		return new byte[]{
			(byte)(value>>24),
			(byte)(value>>16),
			(byte)(value>>8),
			(byte)(value)};
	}
	
	private static byte[] floatToBytes(float value){
		byte[] arr = new byte[4];
		int data = Float.floatToIntBits(value);
		arr[0] = (byte)(data >>> 24);
		arr[1] = (byte)(data >>> 16);
		arr[2] = (byte)(data >>>  8);
		arr[3] = (byte)(data >>>  0);
		return arr;
	}
	
	private static byte[] doubleToBytes(double value) {
	    byte[] arr = new byte[8];
	    long data = Double.doubleToLongBits(value);
	    arr[0] = (byte)(data >>> 56);
	    arr[1] = (byte)(data >>> 48);
	    arr[2] = (byte)(data >>> 40);
	    arr[3] = (byte)(data >>> 32);
	    arr[4] = (byte)(data >>> 24);
	    arr[5] = (byte)(data >>> 16);
	    arr[6] = (byte)(data >>>  8);
	    arr[7] = (byte)(data >>>  0);
	    return arr;
	}
	
	// Writes each int at offset i*4 into an array sized in advance, so dataWrite never has to grow
	// it here.
	private static byte[] integersToBytes(int[] value) {
		byte[] temp = new byte[value.length*4]; 
		for (int i=0; i != value.length; i++) {
			try {
				temp = dataWrite(temp, integerToBytes(value[i]), i*4);
			} catch (Exception e) {e.printStackTrace();}
		}
		return temp;
	}
	
	// Returns null for a non-positive length and the same array when the length is unchanged;
	// otherwise it returns a new array truncated or zero-padded to newLength.
	private static byte[] scaleArray(byte[] original, int newLength) {
		byte[] temp = null;
		if (newLength <= 0)
			temp = null;
		else if (newLength == original.length)
			temp = original;
		else {
			temp = new byte[newLength];
			if (newLength < original.length) {
				for (int i = 0; i != newLength; i++)
					temp[i] = original[i];
			} else if (newLength > original.length) {
				for (int i = 0; i != original.length; i++)
					temp[i] = original[i];
			}
		}
		return temp;
	}
	
	// Copies insert into original starting at pos and grows the array only when the copy runs past
	// the end. For example, with length 4 and 3 bytes inserted at pos 2, size = 3 - 4 + 2 = 1, so
	// the array grows to 5 and bytes 2 to 4 are written. A negative pos throws, and so does a pos
	// past the end of a non-empty array.
	private static byte[] dataWrite(byte[] original, byte[] insert, int pos) throws Exception {
		if (original.length > 0 && pos > original.length) throw new Exception();
		if (pos < 0) throw new Exception();
		byte[] temp = original;
		int size = insert.length - original.length + pos;
		if (size > 0) {
			temp = scaleArray(original, original.length+size);
			for (int i=pos; i != insert.length+pos; i++)
				temp[i] = insert[i-pos];
		}else{
			for (int i=pos; i != insert.length+pos; i++)
				temp[i] = insert[i-pos];
		}
		return temp;
	}
	
	private static byte[] dataWrite(byte[] original, byte insert, int pos) throws Exception {
		if (original.length > 0 && pos > original.length) throw new Exception();
		if (pos < 0) throw new Exception();
		byte[] temp = original;
		// Same growth rule for a single byte: writing at pos == length grows the array by exactly
		// one.
		int size = 1 - original.length + pos;
		if (size > 0) {
			temp = scaleArray(original, original.length+size);
		}
		temp[pos] = insert;
		return temp;
	}
	
	// A ByteArrayInputStream is read in one call sized by available(); other streams are copied in
	// 1024-byte chunks until read returns -1.
	private static byte[] writeDataFromFileStream(InputStream is) throws IOException {
		int NPC = 1024;
		byte[] result;
		if (is instanceof ByteArrayInputStream) {
		    int size = is.available();
		    result = new byte[size];
		    is.read(result, 0, size);
		}else{
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    byte[] buf = new byte[NPC];
		    int len = 0;
		    while ((len = is.read(buf, 0,NPC)) != -1) {
		        bos.write(buf, 0, len);
		    }
		    result = bos.toByteArray();
		}
		return result;
	}
	
	private static byte[] readDataFromFile(String fileName)
	{
		File file = new File(fileName);
		// The array is sized from File.length() and filled by one read call. A missing file yields
		// an empty array, because the length is 0 and the FileNotFoundException is caught.
		byte[] temp = new byte[(int)file.length()];
		try{
			FileInputStream fin = new FileInputStream(file);
            fin.read(temp);
            fin.close();
		}catch(IOException e){e.printStackTrace();}
		return temp;
	}
	
	private static void writeDataToFile(byte[] data, String fileName)
	{
		try{
			File file = new File(fileName);
			file.createNewFile();
			FileOutputStream fout = new FileOutputStream(fileName);
	        fout.write(data);
	        fout.close();
	    }catch(IOException e){e.printStackTrace();}
	}
	
	//------------------------(non-static)
	private byte[] data;
	// pos is the cursor for both reads and writes; length is set to data.length after every clear,
	// load and write.
	private int pos, length;
	
    // The no-argument constructor starts empty; the file constructor reads the whole file and puts
    // the cursor at 0.
    public MemoryStream() {clear();}
    public MemoryStream(String fileName) {loadFromFile(fileName);}
	
	public void clear() {
		data = new byte[0];
		length = 0;
		pos = 0;
	}
	
	public void saveToFile(String fileName) {
		if (length > 0) {
			writeDataToFile(data, fileName);
		}
	}
	
	public void loadFromFile(String fileName) {
		data = readDataFromFile(fileName);
		length = data.length;
		pos = 0;
	}
	
	// Replaces any content: clear empties the buffer, then the stream bytes are written at 0,
	// which leaves the cursor at the end. An IOException leaves the buffer empty.
	public void loadFromStream(InputStream stream) {
		clear();
		try {
			byte[] fileData = writeDataFromFileStream(stream);
			data = dataWrite(data, fileData, pos);
			pos += fileData.length;
			length = data.length;
		} catch (Exception e) {}
	}
	
	public void writeFileData(String fileName) {
		byte[] fileData = readDataFromFile(fileName);
		try {
			data = dataWrite(data, fileData, pos);
			pos += fileData.length;
			length = data.length;
		} catch (Exception e) {}
	}
	
	// Writes a 4-byte length prefix before the file bytes, which is the layout that
	// readFileData(String) reads back.
	public void writeFileDataAndSize(String fileName) {
		byte[] fileData = readDataFromFile(fileName);
		try {
			writeInteger(fileData.length);
			data = dataWrite(data, fileData, pos);
			pos += fileData.length;
			length = data.length;
		} catch (Exception e) {}
	}
	
	// getBytes uses the platform default charset, and readString decodes with that same default,
	// so both ends must share it. No length is stored, and a null value is ignored.
	public void writeString(String value) {
		if (value != null) {
			try {
				byte[] values = value.getBytes();
				data = dataWrite(data, values, pos);
				pos += values.length;
				length = data.length;
			} catch (Exception e) {e.printStackTrace();}
		}
	}

	public void writeStringWithSize(String value) {
		if (value != null) {
			// size in bytes, as read back by readString()
			writeInteger(value.getBytes().length);
			writeString(value);
		}
	}
	
	public void writeInteger(int value) {
		try {
			byte[] values = integerToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public void writeByte(byte value) {
		try {
			data = dataWrite(data, value, pos);
			pos += 1;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public void writeBoolean(boolean value) {
		byte byteValue = (byte) (value ? 1 : 0);
		try {
			data = dataWrite(data, byteValue, pos);
			pos += 1;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public void writeFloat(float value) {
		try {
			byte[] values = floatToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}

	public void writeDouble(double value) {
		try {
			byte[] values = doubleToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}

	public void writeIntegers(int[] value) {
		try {
			byte[] values = integersToBytes(value);
			data = dataWrite(data, values, pos);
			pos += values.length;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public void writeBytes(byte[] value) {
		try {
			data = dataWrite(data, value, pos);
			pos += value.length;
			length = data.length;
		} catch (Exception e) {e.printStackTrace();}
	}
	
	// Copies size bytes from the cursor into a new file at fileName and advances the cursor even
	// if the file write fails afterwards.
	public void readFileData(int size, String fileName) {
		byte[] values = new byte[size];
		for (int i=0; i != size; i++)
			values[i] = data[pos+i];
		pos += size;
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			fos.write(values);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void readFileData(String fileName) {
		int size = readInteger();
		readFileData(size, fileName);
	}
	
	// size counts bytes, not characters.
	public String readString(int size) {
		byte[] values = new byte[size];
		for (int i=0; i != size; i++)
			values[i] = data[pos+i];
		pos += size;
		return new String(values);
	}
	
	public String readString() {
		int size = readInteger();
		return readString(size);
	}
	
	// Reads length bytes starting at the cursor, so it covers the whole buffer only when called at
	// position 0.
	public String readAllAsString() {
		return readString(length);
	}
	
	// Moves the cursor forward by length, then decodes length bytes starting from the cursor's
	// previous position.
	public String readAllAsString(Charset charset) {
		pos += length;
		return new String(data, pos - length, length, charset);
	}
	
	public int readInteger() {
		byte[] values = new byte[4];
		for (int i=0; i != 4; i++)
			values[i] = data[pos+i];
		pos += 4;
		return bytesToInteger(values);
	}
	
	public byte readByte() {
		byte[] values = new byte[1];
		for (int i=0; i != 1; i++)
			values[i] = data[pos+i];
		pos += 1;
		return values[0];
	}
	
	// Any positive byte reads as true; zero and negative bytes such as 0x80 read as false.
	public boolean readBoolean() {
		boolean result = true;
		byte[] values = new byte[1];
		for (int i=0; i != 1; i++)
			values[i] = data[pos+i];
		pos += 1;
		result = values[0] > 0 ? true : false;
		return result;
	}
	
	public float readFloat() {
		byte[] values = new byte[4];
		for (int i=0; i != 4; i++)
			values[i] = data[pos+i];
		pos += 4;
		return bytesToFloat(values);
	}

	public double readDouble() {
		byte[] values = new byte[8];
		for (int i=0; i != 8; i++)
			values[i] = data[pos+i];
		pos += 8;
		return bytesToDouble(values);
	}

	// Reads size consecutive big-endian ints; a size of 0 returns an empty array.
	public int[] readIntegers(int size) {
		int[] values = new int[size];
		for (int i=0; i != size; i++)
			values[i] = readInteger();
		return values;
	}
	
	public byte[] readBytes(int size) {
		byte[] values = new byte[size];
		for (int i=0; i != size; i++)
			values[i] = readByte();
		return values;
	}
	
	public int getPos() {return pos;}
	public void setInitialPos() {pos = 0;}
	// Accepts positions from 0 through length inclusive, where length is the position just after
	// the last byte. Values outside that range return false and leave the cursor unchanged.
	public boolean setPos(int pos) {
		boolean result;
		if (pos <= length && pos > -1) {
			this.pos = pos;
			result = true;
		}else{
			result = false;
		}
		return result;
	}
	
	public int getLength() {return length;}
}
