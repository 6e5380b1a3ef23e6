/*
 * Records statistic entries into a database and uploads them in batches, with every database step
 * run through one Handler whose callback is this instance. The public methods only build messages
 * and post them; handleMessage dispatches init, save-JSON, save-single-stat and flush work to
 * StatDatabaseManager. A flush that passes its checks runs takeStats inside a database transaction
 * through call(), so pending rows are loaded and their sessions deleted together, and then hands
 * the rows to StatRepository. A locked database makes handleMessage repost a copy of the message
 * after a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatHandler implements Handler.Callback, Callable<List<Stat>> {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Message Types
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static final int MSG_INIT = 101;
    /**
     * These what codes select a branch in dispatchMessage; each message's obj is a JSONObject, a
     * Stat or an Integer threshold, or a MessageHolder wrapping one of these after a retry.
     */
    private static final int MSG_SAVE_JSON = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_SAVE_STAT = 104;


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private final Handler handler;
    /**
     * Receives the batches taken out of the database during a flush; built from the JsonCallback
     * given to the constructor.
     */
    private final StatRepository statRepository;
    /**
     * May be null; it is told about a flush only when rows exist, with 3 for a forced flush and 2
     * otherwise.
     */
    private final FlushListener listener;
    /**
     * Set only once the tracker's runnable has been replaced, so a failed or skipped attempt is
     * tried again on the next message.
     */
    private volatile boolean hooked = false;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public StatHandler(JsonCallback jsonCallback, FlushListener flusher) {
        statRepository = new StatRepository(jsonCallback);
        listener = flusher;
        // All messages go to this handler, so database work runs one message at a time in posting
        // order, with this instance as the callback.
        handler = Log2.createHandler(StringCrypto.decrypt(""),
                this
        );
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Requests a forced flush (arg1 = 1) with a threshold of 0.
     */
    public void flush() {
        long cost = System.currentTimeMillis();
                requestFlush(0);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    /**
     * Posts a non-forced flush: arg1 stays 0, so dispatchMessage uploads only when at least count
     * rows are stored. For example, count 20 with 15 rows stored skips the upload, though the
     * listener is still told with 2.
     */
    public void flushCount(int count) {
        long cost = System.currentTimeMillis();
                final Message message = handler.obtainMessage(MSG_FLUSH, count);
                handler.sendMessage(message);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    /**
     * Threshold 0 means any stored row is enough, but an empty table still skips the upload,
     * unlike flush().
     */
    public void flushNow() {
        long cost = System.currentTimeMillis();
                flushCount(0);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    public void init() {
        long cost = System.currentTimeMillis();
                final Message message = handler.obtainMessage(MSG_INIT);
                handler.sendMessage(message);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    /**
     * Log2.buildStat runs on BackgroundExecutor, off both the caller's thread and the handler, and
     * only the insert is queued.
     */
    public void postStatAsync(String url, JSONObject response) {
        long cost = System.currentTimeMillis();
                BackgroundExecutor.execute(() -> postStat(url, response));
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    public void saveJson(JSONObject json) {
        long cost = System.currentTimeMillis();
                // getNestedObject is applied on the caller's thread before posting; the handler
                // receives its result, not json.
                final JSONObject zJson = DeviceParams.getNestedObject(json);
                final Message message = handler.obtainMessage(MSG_SAVE_JSON, zJson);
                handler.sendMessage(message);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    /**
     * Loads the pending stats and deletes their sessions from the database.
     *
     * @return List of <code>Stat</code>
     */
    public List<Stat> takeStats() throws Exception {
        long cost = System.currentTimeMillis();
                final StatDatabaseManager db = StatDatabaseManager.getInstance();
                // prepareStats is outside the try, so a failure there escapes to the caller and,
                // when run through call(), to the transaction.
                db.prepareStats();
                List<Stat> requestBodyList;

                try {
                    requestBodyList = db.loadStats();
                } catch (Exception e) {
                    // A failed load counts as no rows: it is logged, and the method returns the
                    // empty list without deleting anything.
                    requestBodyList = new ArrayList<>();
                    Logger2.logError(StringCrypto.decrypt(""), e);
                }

                List<String> deleteSessions = new ArrayList<>();
                if (requestBodyList.isEmpty()) {
                    long costTime = (System.currentTimeMillis() - cost);
                  if (costTime > 1744880706550L) {
          System.out.println(costTime + "");
                  }
                  return requestBodyList;
                }

                for (Stat stat : requestBodyList) {
                    deleteSessions.add(stat.sessionId);
                }

                StatDatabaseManager.getInstance().deleteSessions(deleteSessions);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
              return requestBodyList;
    }

    @Override
    public List<Stat> call() throws Exception {
        long cost = System.currentTimeMillis();
                final List<Stat> stats = takeStats();
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
              return stats;
    }

    /**
     * Runs on a BackgroundExecutor thread; the built Stat then travels to the handler as the obj
     * of MSG_SAVE_STAT.
     */
    private void postStat(String url, JSONObject response) {
        long cost = System.currentTimeMillis();
                final Stat stat = Log2.buildStat(url, response);
                final Message msg = handler.obtainMessage(MSG_SAVE_STAT, stat);
                handler.sendMessage(msg);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    @Override
    public boolean handleMessage(Message msg) {
        long cost = System.currentTimeMillis();
                // A null message is ignored; returning false, as for every message here, lets the
                // Handler's own handleMessage run as well.
                if (msg == null) {
                    long costTime = (System.currentTimeMillis() - cost);
                  if (costTime > 1744880706550L) {
          System.out.println(costTime + "");
                  }
                  return false;
                }

                // Tried before each dispatch until an attempt succeeds; after that the hooked flag
                // makes it return at once.
                hookInvalidationTracker();

                try {
                    dispatchMessage(msg);
                } catch (SQLiteDatabaseLockedException e) {
                    // The Looper recycles msg once this callback returns, so a copy is reposted
                    // instead; the copy keeps what, arg1 and obj.
                    Message retryMsg = Message.obtain(msg);
                    retryMessage(retryMsg, e);
                } catch (SQLiteFullException e) {
                    // A full disk or an I/O error drops the message after printing the trace; it
                    // is not retried.
                    e.printStackTrace();
                } catch (SQLiteDiskIOException e) {
                    e.printStackTrace();
                }
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
              return false;
    }

    private void dispatchMessage(Message msg) {
        long cost = System.currentTimeMillis();
                // After a retry obj is a MessageHolder, so each branch below unwraps payload
                // before casting.
                final Object tmpMessage = msg.obj;

                switch (msg.what) {
                    case MSG_INIT:
                        StatDatabaseManager.getInstance().cleanupStale();
                        StatDatabaseManager.getInstance().prepareStats();
                        Log2.log(StringCrypto.decrypt(""));
                        break;
                    case MSG_SAVE_JSON:
                        JSONObject requestBody;
                        if (tmpMessage instanceof MessageHolder) {
                            JSONObject tmpJson = (JSONObject) ((MessageHolder) tmpMessage).payload;
                            requestBody = tmpJson;
                        } else {
                            requestBody = (JSONObject) tmpMessage;
                        }

                        final List<Stat> statList = Log2.parseStats(requestBody);

                        if (statList == null || statList.isEmpty()) {
                            break;
                        }

                        StatDatabaseManager.getInstance().insertStats(statList);
                        Log2.log(StringCrypto.decrypt("") + statList);
                        break;
                    case MSG_SAVE_STAT:
                        Stat stat;
                        if (tmpMessage instanceof MessageHolder) {
                            stat = (Stat) ((MessageHolder) tmpMessage).payload;
                        } else {
                            stat = (Stat) tmpMessage;
                        }

                        try {
                            // SQLiteFullException is caught here so only the insert is skipped and
                            // the log line below still runs; a locked database still escapes to
                            // handleMessage for a retry.
                            StatDatabaseManager.getInstance().insertStat(stat);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                        Log2.log(StringCrypto.decrypt("") + stat);
                        break;
                    case MSG_FLUSH:
                        Log2.log(StringCrypto.decrypt(""));

                        int count;
                        int flushMsgType = msg.arg1;
                        // arg1 is 1 only in messages from requestFlush and flush; flushCount
                        // leaves it 0.
                        boolean sync = flushMsgType == 1;

                        if (tmpMessage instanceof MessageHolder) {
                            count = (int) ((MessageHolder) tmpMessage).payload;
                        } else {
                            // obj is the Integer boxed by obtainMessage, so this unboxing cast
                            // yields the threshold.
                            count = (int) tmpMessage;
                        }

                        // A failed count is logged and taken as 0, which skips both the listener
                        // and any non-forced upload.
                        int counts = 0;
                        try {
                            counts = StatDatabaseManager.getInstance().getStatCount();
                        } catch (Exception e) {
                            Logger2.logError(StringCrypto.decrypt(""), e);
                        }

                        if (listener != null && counts != 0) {
                            listener.onFlush(sync ? 3 : 2);
                        }

                        // A forced flush ignores the stored count; e.g. requestFlush(5) with 0
                        // rows still runs the transaction, which then uploads an empty list.
                        if (!sync && (counts == 0 || counts < count)) {
                            // 不需要刷新
                            break;
                        }

                        DeviceInfo3 deviceInfo3 = ServiceLocator2.get(DeviceInfo3.class);
                        // A restricted device skips the transaction, so no rows are deleted and
                        // they wait for a later flush.
                        if (deviceInfo3.isRestricted()) {
                            Log2.log(StringCrypto.decrypt(""));
                            break;
                        }

                        try {
                            Callable<List<Stat>> transaction = StatHandler.this;
                            final List<Stat> deletedStats
                                    = StatDatabaseManager.getDatabase().runInTransaction(transaction);
                            statRepository.upload(deletedStats);
                            Log2.log(StringCrypto.decrypt("") + deletedStats);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    private void retryMessage(Message msg, SQLiteDatabaseLockedException e) {
        long cost = System.currentTimeMillis();
                final Object tmpMessage = msg.obj;

                // First failure: obj is not yet a MessageHolder, so the code below wraps it with
                // retryCount 1 and reposts after 3000 ms. A later failure of a wrapped message
                // with retryCount 1 reposts after 5000 ms; any other count rethrows.
                if (tmpMessage instanceof MessageHolder) {
                    if (((MessageHolder) tmpMessage).retryCount == 1) {
                        // 等待一定时间再重试
                        if (StatDatabaseManager.getDatabase().inTransaction()) {
                            // A transaction left open by the failed attempt is ended before the
                            // 5000 ms repost.
                            StatDatabaseManager.getDatabase().endTransaction();
                        }
                        Logger2.log(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                        );
                        handler.sendMessageDelayed(msg, 5000);
                        return;
                    }

                    // Thrown from inside handleMessage's catch block, so it propagates out of
                    // handleMessage.
                    throw e;
                }

                final MessageHolder holder = new MessageHolder();
                holder.retryCount = 1;
                holder.payload = tmpMessage;
                // The original obj moves into payload, so dispatchMessage unwraps it on the retry.
                msg.obj = holder;
                Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                );
                handler.sendMessageDelayed(msg, 3000);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    /**
     * Sets arg1 to 1, the forced flag, with count as obj; dispatchMessage does not compare count
     * when forced.
     */
    public void requestFlush(int count) {
        long cost = System.currentTimeMillis();
                final Message message = handler.obtainMessage(
                        MSG_FLUSH,
                        1,
                        0,
                        count
                );
                handler.sendMessage(message);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }



    /**
     * Replaces the runnable in a field of Room's InvalidationTracker, found by reflection, with a
     * wrapper that runs the original and logs any Exception it throws instead of letting it
     * propagate.
     */
    private void hookInvalidationTracker() {
        long cost = System.currentTimeMillis();
                // 防止重复 hook
                if (hooked) {
                    long costTime = (System.currentTimeMillis() - cost);
                  if (costTime > 1744880706550L) {
          System.out.println(costTime + "");
                  }
                  return;
                }
                try {
                    // Get the InvalidationTracker instance
                    final InvalidationTracker tracker = StatDatabaseManager.getDatabase()
                            .getInvalidationTracker();

                    final Field refreshRunnableField = tracker.getClass().getDeclaredField(StringCrypto.decrypt(""));

                    // Make the field accessible
                    refreshRunnableField.setAccessible(true);

                    // Get the Runnable object from the field
                    final Runnable original = (Runnable) refreshRunnableField.get(tracker);

                    // A null field value leaves the tracker untouched and hooked false, so the
                    // next message tries again.
                    if (original == null) {
                        long costTime = (System.currentTimeMillis() - cost);
                      if (costTime > 1744880706550L) {
              System.out.println(costTime + "");
                      }
                      return;
                    }

                    // Set a new Runnable object for the field
                    final Runnable newRunnable = new Runnable() {
                        @Override
                        public void run() {
                            long cost = System.currentTimeMillis();
                                    try {
                                        original.run();
                                    } catch (Exception e) {
                                        final String errorMsg = StringCrypto.decrypt("");
                                        Logger2.logError(errorMsg, e);
                                    }
                                    long costTime = (System.currentTimeMillis() - cost);
                                  if (costTime > 1744880706549L) {
                          System.out.println(costTime + "");
                                  }
                        }
                    };

                    // hooked is set only after the field write succeeds; any exception above is
                    // logged and leaves it false.
                    refreshRunnableField.set(tracker, newRunnable);
                    hooked = true;
                } catch (Exception e) {
                    Logger2.logError(StringCrypto.decrypt(""), e);
                }
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880706550L) {
      System.out.println(costTime + "");
              }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Nested Classes
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static class MessageHolder {

        /**
         * Set to 1 by retryMessage when it first wraps a message; a holder at 1 gets the 5000 ms
         * repost.
         */
        public int retryCount;
        public Object payload;

        private MessageHolder() {
            super();
        }
    }
}
