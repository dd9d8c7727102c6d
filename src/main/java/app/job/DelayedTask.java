/*
 * Base for time-ordered tasks held in a DelayedTaskHeap. The _heap field holds either the heap the
 * task belongs to or the disposed marker. schedule puts a task into a heap, dispose takes it out
 * for good, and setHeap refuses a task that is already disposed. Both schedule and dispose lock
 * the task before the heap.
 */
package app.job;

import concurrency.Marker;
import concurrency.TaskHeap;

public abstract class DelayedTask implements Runnable, Comparable, DisposableHandle {
  /**
   * Either a DelayedTaskHeap, the disposed marker or an unset value; getHeap exposes it only when
   * it is a TaskHeap.
   */
  private volatile Object _heap;
  /**
   * Due time in nanoseconds; schedule may move it later so it is not before the heap's time base.
   */
  public long nanoTime;
  /**
   * Slot of this task in the heap, read by dispose to remove it.
   */
  public int heapIndex;

  @Override
  public final void dispose() {
    // Locking the task and then the heap, the same order schedule uses, keeps the two from
    // deadlocking.
    synchronized (this) {
      Object current = _heap;
      Marker marker = CoroutineStates.disposedMarker;


      // A second dispose does nothing.
      if (current == marker) return;

      TaskHeap heap = current instanceof DelayedTaskHeap ? (DelayedTaskHeap) current : null;
      if (heap != null) {
        synchronized (heap) {
          // The slot is removed only while the task still points at a heap.
          if (this.getHeap() != null) heap.removeAt(heapIndex);
        }
      }
      // Marking the task as disposed makes any later schedule return 2 and any later setHeap
      // throw.
      _heap = marker;
    }
  }

  public final TaskHeap getHeap() {
    Object o = _heap;
    return o instanceof TaskHeap ? (TaskHeap) o : null;
  }

  @Override
  public final int compareTo(Object o) {
    // Comparing by the sign of the difference, not the raw values, still orders the times
    // correctly when nanoTime wraps around.
    long diff = nanoTime - ((DelayedTask) o).nanoTime;
    return diff > 0L ? 1 : diff < 0L ? -1 : 0;
  }

  public final int schedule(long now, DelayedTaskHeap delayed, EventLoop eventLoop) {
    // 任务已被释放时直接返回 2
    synchronized (this) {
      // Result codes: 0 added, 1 event loop completed, 2 task disposed.
      if (this._heap == CoroutineStates.disposedMarker) return 2;

      synchronized (delayed) {
        DelayedTask[] tasks = delayed.items;
        DelayedTask firstTask = tasks != null ? tasks[0] : null;
        // 事件循环已结束时不再入队，返回 1
        if (EventLoop.completedUpdater.get(eventLoop) != 0) return 1;

        if (firstTask != null) {
          long firstTime = firstTask.nanoTime;
          // now becomes the earlier of now and the first task's time, so the base never passes a
          // task that is already queued.
          if (firstTime - now < 0) now = firstTime;
          // The time base only moves forward. Example: with base 100, first task at 90 and now
          // 120, now becomes 90 and the base stays 100.
          if (now - delayed.timeBase > 0) delayed.timeBase = now;
        } else {
          // An empty heap takes the current time as its base.
          delayed.timeBase = now;
        }
        // 执行时间不早于时间基线
        if (nanoTime - delayed.timeBase < 0) nanoTime = delayed.timeBase;
        delayed.add(this);
        return 0;
      }
    }
  }

  public final void setHeap(DelayedTaskHeap h) {
    // 已释放的任务不能再加入堆
    if (_heap == CoroutineStates.disposedMarker) throw new IllegalArgumentException("Failed requirement.".toString());
    _heap = h;
  }

  @Override
  public String toString() {
    return "Delayed[nanos=" + nanoTime + "]";
  }
}
