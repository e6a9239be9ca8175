/*
 * Writes tables of strings as CSV files on Android. One shared instance owns a pool of two daemon
 * threads. The async save methods pick a directory, check their arguments and hand a task to the
 * pool. That task writes a file named from the prefix and the current second, then reports the
 * path or the error to a listener on the main thread. The static saveData instead appends rows
 * synchronously to an existing file, serialized by the class lock.
 */
package com.iot.dbsthing.uitls;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 单例模式
public class CsvFileUtils {
  /**
   * The field is volatile so that the double-checked getInstance never hands out a partly built
   * instance.
   */
  private static volatile CsvFileUtils instance;
  private final ExecutorService saveExecutor;
  private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
  private static final String CSV_EXTENSION = ".csv";

  public CsvFileUtils() {
    // Daemon threads do not keep the process alive. Each thread is named after the id of the
    // thread that caused its creation.
    saveExecutor = Executors.newFixedThreadPool(2, r -> {
      Thread thread = new Thread(r, "CsvSaveThread-" + Thread.currentThread().getId());
      thread.setDaemon(true);
      return thread;
    });
  }

  public static CsvFileUtils getInstance() {
    if (instance == null) {
      synchronized (CsvFileUtils.class) {
        if (instance == null) {
          instance = new CsvFileUtils();
        }
      }
    }
    return instance;
  }

  public void saveCsvToInternalAsync(Context context, List<List<String>> csvData, String fileNamePrefix,
      boolean isAppend, boolean skipFirstRowWhenAppend, OnCsvSaveListener listener) {
    File dir = context.getFilesDir();
    submitSaveTask(dir, csvData, fileNamePrefix, isAppend, skipFirstRowWhenAppend, listener);
  }

  public void saveCsvToExternalAsync(List<List<String>> csvData, String fileNamePrefix,
      boolean isAppend, boolean skipFirstRowWhenAppend, OnCsvSaveListener listener) {
    // Saves into the shared public Downloads directory instead of app-private storage.
    File dir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS);
    submitSaveTask(dir, csvData, fileNamePrefix, isAppend, skipFirstRowWhenAppend, listener);
  }

  private void submitSaveTask(File saveDir, List<List<String>> csvData, String fileNamePrefix,
      boolean isAppend, boolean skipFirstRowWhenAppend, OnCsvSaveListener listener) {
    // 校验入参合法性（含数据非空校验）
    if (csvData == null || csvData.isEmpty() || saveDir == null || fileNamePrefix == null) {
      // Bad arguments are reported at once on the caller's thread, not posted to the main thread;
      // listener may be null.
      if (listener != null) {
        listener.onFailure("参数错误：数据或路径不能为空");
      }
      return;
    }

    // A write exception is reported through onFailure on the main thread.
    saveExecutor.submit(() -> {
      try {
        String filePath = saveCsv(saveDir, csvData, fileNamePrefix, isAppend, skipFirstRowWhenAppend);
        postToMainThread(() -> {
          if (listener != null) {
            listener.onSuccess(filePath);
          }
        });
      } catch (Exception e) {
        postToMainThread(() -> {
          if (listener != null) {
            listener.onFailure("保存失败：" + e.getMessage());
          }
        });
      }
    });
  }

  private String saveCsv(File saveDir, List<List<String>> csvData, String fileNamePrefix,
      boolean isAppend, boolean skipFirstRowWhenAppend) throws IOException {
    // Creates a new formatter on each call, because SimpleDateFormat is not thread-safe and both
    // pool threads may run here at once.
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    String dateTimeStr = sdf.format(new Date());
    // The name has one-second resolution: prefix "log" gives log_yyyyMMdd_HHmmss.csv. isAppend
    // therefore only reaches an existing file when the same prefix was saved within the same
    // second.
    String fileName = fileNamePrefix + "_" + dateTimeStr + CSV_EXTENSION;
    File saveFile = new File(saveDir, fileName);

    // Checked before the stream is opened, because opening creates the file and exists() would
    // then always be true.
    boolean shouldSkipFirstRow = isAppend && saveFile.exists() && skipFirstRowWhenAppend;

    if (!saveDir.exists()) {
      boolean mkdirSuccess = saveDir.mkdirs();
      if (!mkdirSuccess) {
        throw new IOException("创建父目录失败：" + saveDir.getAbsolutePath());
      }
    }

    try (OutputStreamWriter writer = new OutputStreamWriter(
        new FileOutputStream(saveFile, isAppend),
        StandardCharsets.UTF_8)) {

      for (int i = 0; i < csvData.size(); i++) {
        if (shouldSkipFirstRow && i == 0) {
          continue;
        }

        List<String> row = csvData.get(i);
        StringBuilder sb = new StringBuilder();

        for (int j = 0; j < row.size(); j++) {
          String field = row.get(j) == null ? "" : row.get(j);
          // Fields containing commas, quotes or line breaks are wrapped, with inner quotes doubled.
          // Rows end with "\n".
          if (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r")) {
            field = "\"" + field.replace("\"", "\"\"") + "\"";
          }
          sb.append(field);
          if (j != row.size() - 1) {
            sb.append(",");
          }
        }
        sb.append("\n");
        writer.write(sb.toString());
      }
      writer.flush();
      // The absolute path of the written file is what the task hands to onSuccess.
      return saveFile.getAbsolutePath();
    }
  }

  private void postToMainThread(Runnable runnable) {
    // Runs inline when already on the main thread, otherwise posts to the main Handler queue.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }

  /**
   * 向已存在的 CSV 文件追加数据
   * - 支持单行（List<String>）或多行（List<List<String>>）
   */
  public static synchronized void saveData(String filePath, int type, Object rowsData) {
    if (filePath == null || filePath.isEmpty() || rowsData == null) {
      LoggerUitls.w("saveData: invalid params");
      return;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      LoggerUitls.w("saveData: file not found -> " + filePath);
      return;
    }

    List<List<String>> allRows = new ArrayList<>();
    // A list whose first element is a list is taken as many rows, and any other list as one row.
    // An empty list therefore becomes one empty row, written as a bare line break.
    if (rowsData instanceof List) {
      List<?> outerList = (List<?>) rowsData;
      if (!outerList.isEmpty() && outerList.get(0) instanceof List) {
        for (Object o : outerList) allRows.add((List<String>) o);
      } else {
        allRows.add((List<String>) outerList);
      }
    } else {
      LoggerUitls.w("saveData: rowsData type invalid");
      return;
    }

    // Unlike saveCsv, rows end with "\r\n", and a field holding only "\r" is not quoted; all rows
    // are built first and then written in one call.
    try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filePath, true), StandardCharsets.UTF_8)) {
      StringBuilder sb = new StringBuilder();

      for (List<String> row : allRows) {
        for (int i = 0; i < row.size(); i++) {
          // An element that is not a String throws ClassCastException here, which the IOException
          // handler does not catch.
          String field = row.get(i);
          String safeField = (field == null) ? "" : field;

          // CSV 转义：含逗号、引号或换行的字段加引号
          boolean needQuote = safeField.contains(",") || safeField.contains("\"") || safeField.contains("\n");
          safeField = safeField.replace("\"", "\"\"");
          if (needQuote) {
            safeField = "\"" + safeField + "\"";
          }

          sb.append(safeField);
          if (i < row.size() - 1) {
            sb.append(",");
          }
        }
        sb.append("\r\n");
      }

      writer.write(sb.toString());
      writer.flush();

      LoggerUitls.d("saveData: wrote " + allRows.size() + " rows -> " + filePath);

    } catch (IOException e) {
      // Write failures are logged, not thrown, so the caller cannot tell them apart from success.
      LoggerUitls.e("saveData: write failed -> " + e.getMessage());
    }
  }


  /**
   * Queued tasks still run after shutdown, but any later async save makes submit throw
   * RejectedExecutionException to its caller.
   */
  public void destroy() {
    if (!saveExecutor.isShutdown()) {
      saveExecutor.shutdown();
      LoggerUitls.d("CSV 保存线程池已关闭");
    }
  }

  /**
   * After a queued write, both callbacks run on the main thread.
   */
  public interface OnCsvSaveListener {
    void onSuccess(String filePath);

    void onFailure(String errorMsg);
  }
}
