/*
 * Builds an upload payload from a dated log file in one directory and then prunes that directory.
 * a() starts the work on a new thread, and b() does it under this object's lock: it sorts the file
 * names, picks the newest log that is not today's, reads it through the module's reader, wraps it
 * in JSON and passes it to the uploader. The uploader's boolean result decides whether that file
 * is deleted along with the older ones.
 */
package com.alipay.security.mobile.module.d;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private File a = null;
    private com.alipay.security.mobile.module.http.v2.a_2 b_3 = null;

    public b(String filePath, com.alipay.security.mobile.module.http.v2.a_2 uploader) {
        this.a = new File(filePath);
        this.b_3 = uploader;
    }

    /**
     * Produces {"type":"id","error":<content>}; if building the JSON fails, the uploader gets an
     * empty string instead.
     */
    private static String a(String pkIds) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("type", "id");
            jObject.put("error", pkIds);
            return jObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /*
     * Hands the newest log before today's to the uploader and deletes the older log files;
     * today's log is kept, and so is the handed one if the uploader does not accept it.
     */
    final void b() throws JSONException {
        synchronized (this) {
            int i;
            // A missing path, a plain file or an empty directory makes the call do nothing.
            if (this.a != null && this.a.exists() && this.a.isDirectory() && this.a.list().length != 0) {
                List dateList = new ArrayList();
                for (String fileName : this.a.list()) {
                    dateList.add(fileName);
                }
                // Names in yyyyMMdd.log form all have the same length, so sorting them as strings
                // puts them in date order and the last entry is the newest.
                Collections.sort(dateList);
                String lastFileName = (String) dateList.get(dateList.size() - 1);
                String currentDate = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log";
                // i is the count of leading sorted files to delete. Example: with older files A, B
                // and today's log, i drops from 3 to 2, and B is the file handed over.
                i = dateList.size();
                String dirCount;
                if (lastFileName.equals(currentDate)) {
                    if (dateList.size() < 2) {
                        return;
                    }
                    dirCount = (String) dateList.get(dateList.size() - 2);
                    i--;
                } else {
                    dirCount = lastFileName;
                }
                String dirPath = this.a.getAbsolutePath();
                String logContent = com.alipay.security.mobile.module.a.b.a(dirPath, dirCount);
                if (!(this.b_3.a(a(logContent)))) {
                    // Continuing the example, a rejected upload leaves i at 1, so only A is
                    // deleted and B stays for the next run.
                    i = i - 1;
                }
                for (int index = 0; index < i; index++) {
                    File obj = new File(this.a, (String) dateList.get(index));
                    obj.delete();
                }
            }
        }
    }

    /**
     * Each call starts its own thread and returns at once.
     */
    public final void a() {
        new Thread(new c(this)).start();
    }
}
