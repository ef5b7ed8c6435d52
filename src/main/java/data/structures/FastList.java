package data.structures;

/* RU
 * Деовольно простой не синхронизированный список, из-за отсутствия каких-либо проверок на правильность значений он работает быстро
 * удаленные элементы становятся "мертвыми" на неопределенное время
 */

public class FastList <T>{
	
	/**
	 * Doubly linked node. remove() relinks the neighbours but keeps its own links, so an iterator
	 * standing on a removed node can still step to the next one.
	 */
	private static class FastNode <B> {
		private FastNode <B> previous;
		private FastNode <B> next;
		private B data;
		private boolean removed;
		
		//конструкция идеальна для списков которые не удаляют элементы
		//чтобы ее избавить от лишних проверок, добавляем пустые элементы
		public FastNode(FastNode <B> previous, B value, FastNode <B> next){
			this.previous = previous;
			data = value;
			this.next = next;
		}
		
		public void remove(){
			//стоит сначала следующий и предыдующий указать друг другу
			if(previous != null) previous.next = next;
			if(next != null) next.previous = previous;
			//а уж потом
			removed = true;
			//не четко это будет починено (в виду того что указатели все еще ссылаются на удаленный элемент
			//но это фигня, ведь принцип в простоте алгоритма
		}
		
		public FastNode <B> add(B value){
			final FastNode <B> next = new FastNode <B> (this, value, this.next);
			//если потомок существует
			if(this.next != null) this.next.previous = next;
			this.next = next;
			return next;
		}
		
		public boolean hasNext(){
			return next != null;
		}
		
		public boolean hasPrevious(){
			return previous != null;
		}
		
		@Override
		public String toString() {
			return data.toString();
		}
	}

	/**
	 * Sentinel before first: initial.next always points at first, so an iterator starting here
	 * returns the first element on its first next().
	 */
	private FastNode <T> initial = new FastNode <T> (null, null, null);
	private FastNode <T> first;
	private FastNode <T> last;
	private int count = 0;

	public boolean add(T object){
		// Null is rejected, so stored elements are never null.
		if(object == null) return false; 
		//пихаем начальным первым элементом
		if(count == 0){
			last = new FastNode <T> (null, object, null);
			first = last;
			
			initial.next = first;
		} else 
			last = last.add(object);
		
		count++;
		return true;
	}
	
	public boolean add(T object, int pos){
		// Walks pos steps from the sentinel and inserts after that node. For example, pos 1 puts
		// the object between the first and second elements. pos never reaches size() of a filled
		// list, so last is unchanged; an empty list takes pos 0.
		if(object == null || pos < 0 || pos > Math.max(size() - 1, 0)) return false;
		if(count != 0){
			FastNode <T> now = initial;
			while(pos != 0){
				pos--;
				now = now.next;
			}
			
			now.add(object); 
			// At pos 0 the new node follows the sentinel, so it is the new first.
			if(now == initial) first = initial.next;
		} else {
			last = new FastNode <T> (null, object, null);
			first = last;
			
			initial.next = first;
		}
			
		count++;
		return true;
	}
	
	public int size(){
		return count;
	}
	
	public void clear(){
		first = null;
		last = null;
		initial.next = null;
		count = 0;
	}
	
	public FastIterator <T> iterator(){
		return new FastIterator <T> (this);
	}
	
	public static class FastIterator <B>{
		private FastNode <B> current;
		private FastList <B> list;
		
		private FastIterator(FastList <B> list){
			this.list = list;
			reset();
		}
		
		public void reset(){
			current = list.initial;
		}
		
		public boolean hasNext(){
			// An empty list never reports a next element, whatever links the current node still
			// holds.
			return (list.count == 0)?(false):(current.hasNext());
		}
		
		/**
		 * Call only after hasNext() returned true; stepping past the last node leaves current
		 * null.
		 */
		public B next(){
			current = current.next;
			return current.data;
		}
		
		/**
		 * Removes the element last returned by next(), so it must follow a next() call.
		 */
		public void remove(){
			if(list.count == 0) return;
			
			list.count--;
			
			current.remove();
			// The sentinel has to follow first, or a new iterator would still begin at the removed
			// node.
			if(current == list.first){
				list.first = list.first.next;
				list.initial.next = list.first;
			}
			if(current == list.last){
				list.last = list.last.previous;
			}
			if(list.count == 0){
				list.first = null; list.initial.next = null;
				list.last = null;
			}
		}
	}
}
