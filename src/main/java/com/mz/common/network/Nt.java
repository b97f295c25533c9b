/*
 * Runs one HTTP request per task off the main thread and reports the outcome to the request object
 * itself. onPreExecute records whether the device is online and may show a progress indicator.
 * doInBackground then opens the connection, sends any body and passes the response stream or a
 * failure kind to the request's process method. onPostExecute or onCancelled hides the indicator
 * again. The online flag is written on the UI thread before the background step reads it, so
 * requests must start through execute or request rather than calling doInBackground directly.
 */
package com.mz.common.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.dorretec.android.network.UrlManager;
import com.mz.common.MZUtils;
import com.mz.common.MzLog;
import com.mz.common.network.request.RequestNTCommon;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import javax.net.ssl.HttpsURLConnection;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class Nt extends AsyncTask<RequestNTCommon, Integer, RequestNTCommon> {
    private Context context;
    /**
     * Starts true, but onPreExecute overwrites it with the online check; false makes
     * doInBackground skip the network and call onInternetNotSupport instead.
     */
    private boolean isRunning = true;
    private Handler handler;
    /**
     * Gates both listener calls, so a task built with false never shows or hides anything even
     * when a listener is set.
     */
    private boolean isProgressBar = false;
    /**
     * Passed unchanged into every request.process call; this class never reads it itself.
     */
    private boolean isError = false;

    /**
     * Read once when the class loads and shared by all instances.
     */
    public static String mdeviceVersion = Build.VERSION.RELEASE;// OS 버전
    public static String mdeviceModel = Build.MODEL; // 모델명

    /**
     * show is called from onPreExecute; hide is called from onPostExecute on normal completion or
     * from onCancelled after any cancel(true) in doInBackground.
     */
    public interface OnProgressbarListener {
        public void show();

        public void hide();
    }

    private OnProgressbarListener progressbarListener;

    public OnProgressbarListener getProgressbarListener() {
        return progressbarListener;
    }

    public void setProgressbarListener(OnProgressbarListener progressbarListener) {
        this.progressbarListener = progressbarListener;
    }

    public Nt(Context context, Handler handler, boolean isProgressbar, boolean isError) {
        super();
        setContext(context);
        setHandler(handler);
        setProgressBar(isProgressbar);
        setError(isError);
    }

    /**
     * Leaves context and handler null, both flags false and isRunning true until onPreExecute
     * runs.
     */
    public Nt() {
        super();
    }

    /**
     * From Honeycomb on, the thread-pool executor lets several tasks run at once; older systems
     * use the plain execute call.
     */
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public void request(RequestNTCommon... request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } else {
            execute(request);
        }
    }

    @Override
    protected RequestNTCommon doInBackground(RequestNTCommon... params) {
        // Only the first request is handled; any further arguments are ignored.
        RequestNTCommon request = params[0];
        OutputStream out = null;

        if (this.isRunning()) {
            if (!isCancelled()) {
                HttpURLConnection http = null;
                try {
                    if (request != null && request.getUrl() != null) {
                        // POST over an HTTPS connection is used only when UrlManager.ISRELEASE is
                        // set and the method is exactly "POST"; every other case sends a GET.
                        if (UrlManager.ISRELEASE && "POST".equals(request.getMethod())) {
                            /* POST */
                            http = (HttpsURLConnection) request.getUrl().openConnection();

                            // Properties must be set before getOutputStream, because that call
                            // opens the connection and later setters would throw.
                            httpsSetting(http, request);
                            out = http.getOutputStream();
                            bodyCheck(request, out);

                        } else {
                            /* GET */
                            http = (HttpURLConnection) request.getUrl().openConnection();
                            httpSetting(http, request);
                        }

                        if (http != null) {
                            http.connect();

                            // getResponseCode sends the request if needed and blocks until the
                            // status line arrives or the read timeout expires.
                            int statusCode = http.getResponseCode();
                            MzLog.ntlog("URL : " + request.getUrlString());
                            MzLog.ntlog("HTTP statusCode : " + statusCode);

                            // Redirects are not followed, so 200 through 302 count as success: a
                            // 301 or 302 body goes to process as NETWORK_SUCCESS, while 304 or 404
                            // becomes SERVER_FAIL.
                            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode <= HttpURLConnection.HTTP_MOVED_TEMP) {
                                if (!isCancelled()) {
                                    MzLog.ntlog("HTTP_OK");

                                    InputStream is = http.getInputStream();
                                    request.process(getContext(), is, getHandler(), this.isError(), RequestNTCommon.CONNECTION.NETWORK_SUCCESS);
                                    // The stream is closed right after process returns, so process
                                    // must finish reading it before returning.
                                    is.close();
                                }
                            } else {
                                if (!isCancelled()) {
                                    MzLog.ntlog("HTTP_FAIL");
                                    request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.SERVER_FAIL);
                                }
                            }
                        } else {
                            if (!isCancelled()) {
                                MzLog.ntlog("HTTP_FAIL");
                                request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.SERVER_FAIL);
                            }
                        }
                    } else {
                        MzLog.d("URL is Null");
                        if (!isCancelled()) {
                            // Cancelling here means AsyncTask calls onCancelled instead of
                            // onPostExecute once this method returns, so the progress indicator
                            // still gets hidden.
                            cancel(true);
                            request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.NETWORK_FAIL);
                        }
                    }
                } catch (SocketTimeoutException timoutException) {
                    MzLog.ntlog("SOCKETTIMEOUTEXCEPTION");
                    if (!isCancelled()) {
                        cancel(true);
                        request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.TIMEOUT);
                        if (MzLog.ISLOG)
                            timoutException.printStackTrace();
                    }
                } catch (IOException e) {
                    MzLog.ntlog("HTTP_FAIL");
                    if (!isCancelled()) {
                        cancel(true);
                        request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.SERVER_FAIL);
                        if (MzLog.ISLOG)
                            e.printStackTrace();
                    }
                } catch (Exception e) {
                    MzLog.ntlog("HTTP ETC");
                    if (!isCancelled()) {
                        cancel(true);
                        request.process(getContext(), null, getHandler(), this.isError(), RequestNTCommon.CONNECTION.NETWORK_FAIL);
                        if (MzLog.ISLOG)
                            e.printStackTrace();
                    }
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            if (MzLog.ISLOG)
                                e.printStackTrace();
                        } catch (Exception e) {
                            if (MzLog.ISLOG)
                                e.printStackTrace();
                        }
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                }
            }
        } else {
            // The isCancelled check stops onInternetNotSupport from firing if the caller already
            // cancelled the task.
            if (!isCancelled()) {
                cancel(true);
                request.onInternetNotSupport();
                MzLog.ntlog("INTERNET NOT SUPPORT!");
            }
        }
        // The same request object goes to onPostExecute, unless the task was cancelled along the
        // way.
        return request;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the online result is fixed at start and
        // not rechecked during the request.
        this.setRunning(MZUtils.isOnline(getContext()));
        this.progressShow();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(RequestNTCommon result) {
        this.progressHide();
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        this.progressHide();
        super.onCancelled();
    }

    /**
     * A null or empty body writes nothing, leaving a POST with no content; otherwise the string is
     * encoded with the platform default charset.
     */
    private void bodyCheck(RequestNTCommon request, OutputStream out) throws IOException {
        if (request.getBody() != null && !request.getBody().equals("")) {
            out.write(request.getBody().getBytes());
            out.flush();
        }
    }

    /**
     * Sets up a GET with the request's own timeouts and JSON headers and leaves redirects off, so
     * the status check sees 3xx codes directly.
     */
    private void httpSetting(HttpURLConnection http, RequestNTCommon request) throws ProtocolException {
        http.setConnectTimeout(request.getConnectionTimeOut());
        http.setReadTimeout(request.getReadTimeout());
        http.setRequestMethod("GET");
        http.setDoInput(true);
        http.setInstanceFollowRedirects(false);
        http.setRequestProperty("Accept-Charset", "UTF-8");

        http.setRequestProperty("Content-Type", "application/json");

        http.setRequestProperty("Cache-Control", "no-cache");

        MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
        MzLog.ntlog("★ ConnectTimeout : " + request.getConnectionTimeOut());
        MzLog.ntlog("★ ReadTimeout : " + request.getReadTimeout());
        MzLog.ntlog("★ RequestMethod : " + "GET");
        MzLog.ntlog("★ Accept-Charset : " + "UTF-8");
        MzLog.ntlog("★ Content-Type : " + "application/json");
        MzLog.ntlog("★ Cache-Control : " + "no-cache");
        MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
    }

    /**
     * Matches httpSetting except for the POST method and setDoOutput(true), which getOutputStream
     * needs before the body can be written.
     */
    private void httpsSetting(HttpURLConnection http, RequestNTCommon request) throws ProtocolException {
        http.setConnectTimeout(request.getConnectionTimeOut());
        http.setReadTimeout(request.getReadTimeout());
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setDoInput(true);
        http.setInstanceFollowRedirects(false);
        http.setRequestProperty("Accept-Charset", "UTF-8");

        http.setRequestProperty("Content-Type", "application/json");

        http.setRequestProperty("Cache-Control", "no-cache");

        MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
        MzLog.ntlog("★ ConnectTimeout : " + request.getConnectionTimeOut());
        MzLog.ntlog("★ ReadTimeout : " + request.getReadTimeout());
        MzLog.ntlog("★ RequestMethod : " + "POST");
        MzLog.ntlog("★ Accept-Charset : " + "UTF-8");
        MzLog.ntlog("★ Content-Type : " + "application/json");
        MzLog.ntlog("★ Cache-Control : " + "no-cache");
        MzLog.ntlog("★★★★★★★★★★★★★★★★★★★★★★★★★★★★");
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isProgressBar() {
        return isProgressBar;
    }

    public void setProgressBar(boolean isProgressBar) {
        this.isProgressBar = isProgressBar;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean isError) {
        this.isError = isError;
    }

    /**
     * Does nothing unless the progress flag is on and a listener has been set; progressHide below
     * applies the same check.
     */
    private void progressShow() {
        if (this.isProgressBar() && (this.getProgressbarListener() != null)) {
            this.getProgressbarListener().show();
        }
    }

    private void progressHide() {
        if (this.isProgressBar() && (this.getProgressbarListener() != null)) {
            this.getProgressbarListener().hide();
        }
    }

}
