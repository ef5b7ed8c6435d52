/*
 * Seeds a FastList with "0" and "1", then loops forever printing the list and inserting each
 * console line at position 1, right after the first element.
 */
package data.structures;

import java.util.Scanner;

public class ListTest {
	
	public static void main(String[] args){
		FastList <String> list = new FastList <String> ();
		Scanner scan = new Scanner(System.in);
		
		for(int a = 0; a != 2; a++){
			list.add(a+"");
		}
		
		while(true){
			showList(list);
			list.add(scan.nextLine(), 1);
		}
	}
	public static void showList(FastList <String> list){
		FastList.FastIterator <String> i = list.iterator();
		while(i.hasNext()){
			System.out.println(i.next());
		}
	}
}
