/*
 * Fixed-size FIFO queue over an array one slot larger than requested, so head == tail means empty.
 * offer returns false when the queue is full, and poll returns null when it is empty.
 */
package com.midavel.gibbets;

public final class RingQueue {
	
	private final Object[] items;
	private final int capacity;
	private int head;
	private int tail;
	
	public RingQueue(int length) {
		
		this.items = new Object[length + 1];
		this.capacity = length + 1;
		this.head = 0;
		this.tail = 0;
	}
	
	public final boolean offer(Object object) {
		
		// The queue is full when tail sits just behind head, wrap included. For example, length 3
		// gives capacity 4, which is full at head 0 and tail 3.
		if (tail + 1 == head || (head == 0 && tail + 1 == capacity)) {
			
			return false;
		}
		
		items[tail++] = object;
		
		if (tail == capacity) {
			tail = 0;
		}
		
		return true;
	}
	
	public final Object poll() {
		
		if (head != tail) {
			
			Object item = items[head++];
			
			if (head == capacity) {
				head = 0;
			}
			
			return item;
		}
		
		return null;
	}
}
