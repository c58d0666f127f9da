/*
 * FIFO queue with every method synchronized on the instance. Once maxSize items are held, enqueue
 * throws IndexOutOfBoundsException instead of waiting. dequeue returns null when empty, and
 * initialSize is only a capacity hint.
 */
package utils;

import java.util.ArrayDeque;

public class BlockQueue {

    private ArrayDeque<Object> items;
    private int maxSize;

    public BlockQueue(int initialSize, int maxSize) {
        items = new ArrayDeque<Object>(initialSize);
        this.maxSize = maxSize;
    }

    public synchronized void enqueue(Object item) {
        if (items.size() >= maxSize) {
            throw new IndexOutOfBoundsException();
        }
        items.add(item);
    }

    public synchronized Object dequeue() {
        return items.poll();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
