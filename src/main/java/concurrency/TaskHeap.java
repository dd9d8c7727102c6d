/*
 * Keeps delayed tasks in an array-backed binary min-heap ordered by compareTo. Each task's
 * heapIndex and heap reference are kept current, so a task can later be removed by its index. Both
 * public methods are synchronized on the heap.
 */
package concurrency;

import app.job.DelayedTask;
import app.job.DelayedTaskHeap;

import java.util.Arrays;

/**
 * A binary min-heap of delayed tasks, the earliest nanoTime at index 0; each task knows its index.
 */
public class TaskHeap {
    public DelayedTask[] items;
    public int size;

    public final synchronized void add(DelayedTask task) {
        // The cast requires this heap to be a DelayedTaskHeap.
        task.setHeap((DelayedTaskHeap) this);
        if (items == null) {
            items = new DelayedTask[4];
        } else if (size == items.length) {
            // Capacity starts at 4 and doubles when full: the fifth add grows it to 8.
            items = Arrays.copyOf(items, size * 2);
        }
        int i = size++;
        items[i] = task;
        task.heapIndex = i;
        siftUp(i);
    }

    public final synchronized DelayedTask removeAt(int index) {
        size--;
        // The last task fills the hole. It may be smaller than its new parent (index 5 has parent
        // 2) and move up; otherwise it moves down.
        if (index < size) {
            swap(index, size);
            int parent = (index - 1) / 2;
            if (index > 0 && items[index].compareTo(items[parent]) < 0) {
                swap(index, parent);
                siftUp(parent);
            } else {
                siftDown(index);
            }
        }
        DelayedTask removed = items[size];
        removed.setHeap(null);
        removed.heapIndex = -1;
        items[size] = null;
        return removed;
    }

    private void siftUp(int i) {
        while (i > 0) {
            int parent = (i - 1) / 2;
            // Ties stop the sift, so equal tasks stay where they are.
            if (items[parent].compareTo(items[i]) <= 0) return;
            swap(i, parent);
            i = parent;
        }
    }

    private void siftDown(int i) {
        for (int child = 2 * i + 1; child < size; i = child, child = 2 * i + 1) {
            if (child + 1 < size && items[child + 1].compareTo(items[child]) < 0) child++;
            if (items[i].compareTo(items[child]) <= 0) return;
            swap(i, child);
        }
    }

    private void swap(int i, int j) {
        DelayedTask t = items[i];
        items[i] = items[j];
        items[j] = t;
        items[i].heapIndex = i;
        t.heapIndex = j;
    }
}
