/*
 * Defines a closeable store of events grouped by transport context. Callers persist events, list
 * the contexts that still have records, and load batches per context. Loaded batches are then
 * deleted or marked sent, while the store also tracks the last event ID and the next call time and
 * can clean up old records.
 */
package eventstore;

import java.io.Closeable;

import k3.o_2;

/**
 * 事件存储的接口
 */
public interface EventStore extends Closeable {

  /**
   * Removes each of the given records from the store.
   */
  void deleteEvents(Iterable<EventRecord> event);

  /**
   * 保存事件
   */
  EventRecord persist(o_2 transportContext, k3.i_2 event);

  /**
   * 返回事件库记录中，存在的传输上下文对象
   */
  Iterable<o_2> loadActiveContexts();

  /**
   * 根据传输上下文对象，返回事件的记录集合
   */
  Iterable<EventRecord> loadBatch(o_2 backendName);

  /**
   * 是否存在未发送的事件
   */
  boolean hasPendingEvents(o_2 transportContext);

  /**
   * 获取最后事件的ID
   */
  long getLastEventId(o_2 transportContext);

  /**
   * 设置下次发送事件时间
   */
  void setNextCallTime(o_2 transportContext, long nextCallTime);

  /**
   * Records each given record as sent; hasPendingEvents reports whether a context still has unsent
   * events.
   */
  void markSent(Iterable<EventRecord> events);

  /**
   * 清理事件
   */
  int cleanUp();
}
