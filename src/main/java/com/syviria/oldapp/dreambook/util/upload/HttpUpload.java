/*
 * Uploads a local file to the server as a chain of ranged POST requests, and asks the server how
 * much of a file it already holds. startUpload sizes each slice at a tenth of the file, kept
 * between two bounds, then calls upload. upload sends one slice and recurses with the next offset
 * until it reaches the end of the file. Each step's progress is cached, saved to the database and
 * passed to MxrUploadManger.
 */
package com.syviria.oldapp.dreambook.util.upload;

import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 上传绘本
 */
public class HttpUpload {
    private final int MIN_BUFF_LEN = 2 * 1000 * 1024;//最小缓冲区
    private final int MAX_BUFF_LEN = 3 * 1000 * 1024;//最大缓冲区
    private final int RANGE_NUM = 10;//每次缓冲为总数据的1/10
    private final int BUFF_LEN = 300 * 1024;//单次请求传输的最大数据量：300K
    public static int FAIL = -1;
    public static int SUCCESS = -2;

    private UploadInfo mUploadInfo;
    /**
     * Shared with the caller; once it is set, upload returns false at its next state check.
     */
    private AtomicBoolean mExit;

    public HttpUpload(UploadInfo uploadInfo, AtomicBoolean exit) {
        this.mUploadInfo = uploadInfo;
        this.mExit = exit;
    }

    /**
     * Example: a 50,000,000-byte file gives 5,000,000, which is clipped to 3,072,000. A
     * 1,000,000-byte file gives 100,000, which is raised to 2,048,000.
     */
    public boolean startUpload(java.io.File file, int offset) {
        int buff_len = (int) (file.length() / (long) RANGE_NUM);
        buff_len = buff_len > MAX_BUFF_LEN ? MAX_BUFF_LEN : buff_len < MIN_BUFF_LEN ? MIN_BUFF_LEN : buff_len;
        return upload(file, offset, buff_len);
    }

    /**
     * Returns SUCCESS for a non-error reply or error code 10001, and localFileSize for error code
     * 10000. It returns FAIL for any other code, a non-200 status or a caught exception.
     */
    public int checkUpload(java.io.File file) {
        int result = FAIL;
        HttpURLConnection conn = null;
        try {
            String name = file.getName();
            // 去掉4个字符的扩展名
            name = name.substring(0, name.length() - 4);
            String file_path = URLS.CHECK_UPLOAD_FILE + name;

            URL url = new URL(file_path);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setRequestProperty("File-MD5", FileOperator.getFileMD5(file));//MD5码值
            conn.setRequestProperty("File-Size", String.valueOf(file.length()));//文件大小(字节)

            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                inputStream = new BufferedInputStream(inputStream);
                String response = readInStream(inputStream);
                inputStream.close();
                JSONObject jsonObject = new JSONObject(response);
                if (ResponseHelper.isErrorResponse(jsonObject)) {
                    ResponseHeader header = ResponseHelper.getResponseHeader(jsonObject);
                    if (header.getErrCode() == 10000) {
                        // The Body text is decrypted before parsing, and optInt gives 0 if
                        // localFileSize is absent.
                        String body = jsonObject.optString("Body");
                        body = Cryption.decryption(body);
                        JSONObject jsonBody = new JSONObject(body);
                        result = jsonBody.optInt("localFileSize");
                    } else if (header.getErrCode() == 10001) {
                        result = SUCCESS;
                    }
                } else {
                    result = SUCCESS;
                }
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Sends one slice from offset and, when the server accepts it, calls itself for the next
     * slice, so n slices nest n calls. It returns false if the load state is not 2, the exit flag
     * is set, the read hits end of file, the reply fails, or an exception is caught.
     */
    public boolean upload(java.io.File file, long offset, int buff_len) {

        if (mUploadInfo.getLoadState() != 2 || mExit.get()) {
            return false;
        }

        boolean result = false;
        HttpURLConnection conn = null;
        try {
            long fileLen = file.length();
            String bookGuid = mUploadInfo.getBookGUID();
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            byte[] buff = new byte[buff_len];
            int len;
            try {
                // The file is opened only to read one slice and is closed even on failure. len may
                // be smaller than buff_len for the final slice.
                raf.seek(offset);
                len = raf.read(buff);
            } finally {
                raf.close();
            }
            if (len == -1) {
                return result;
            }
            URL url = new URL(URLS.UPLOAD_FILE);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("File-MD5", FileOperator.getFileMD5(file));//MD5码值
            // Example: the first 2,048,000 bytes of a 5,000,000-byte file send 0-2048000/5000000.
            // The end value equals the next slice's offset.
            conn.setRequestProperty("File-Range", String.format("%d-%d/%d", offset, (offset + len), fileLen));//范围
            conn.setRequestProperty("File-Name", file.getName());
            conn.setRequestProperty("Content-Type", "text/x-markdown; charset=utf-8".replaceAll("\\s", ""));
            conn.setRequestProperty("Content-Length", String.valueOf(len));

            OutputStream output = conn.getOutputStream();

            int index = 0;
            int curlen = 0;
            // Writes in pieces of at most 307,200 bytes, so a 2,048,000-byte slice is six full
            // pieces and one of 204,800. Progress is reported before each piece after the first.
            while (index < len) {
                if (index > 0) {
                    notifyProgress(bookGuid, offset + index, fileLen);
                }
                curlen = BUFF_LEN;
                if (index + BUFF_LEN > len) {
                    curlen = len - index;
                }
                output.write(buff, index, curlen);
                output.flush();
                index += curlen;
            }

            output.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return result;
            }
            InputStream inputStream = conn.getInputStream();
            inputStream = new BufferedInputStream(inputStream);
            String response = readInStream(inputStream);
            conn.disconnect();

            // Checked again after the reply, so a stop requested during the request skips this
            // slice's progress and the next request.
            if (mUploadInfo.getLoadState() != 2 || mExit.get()) {
                return result;
            }

            JSONObject jsonObject = new JSONObject(response);
            if (!ResponseHelper.isErrorResponse(jsonObject)) {

                notifyProgress(bookGuid, offset + len, fileLen);

                if (offset + len == fileLen) {
                    result = true;
                } else {
                    result = upload(file, offset + len, buff_len);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * The \A delimiter matches only the start of input, so the whole stream comes back as one
     * token, or "" if it is empty.
     */
    private String readInStream(InputStream inStream) {
        Scanner scanner = (new Scanner(inStream)).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /**
     * The done flag passed to MxrUploadManger is true only when progress equals total.
     */
    private void notifyProgress(String bookGuid, long progress, long total) {

        DownloadHelper.getInstance().cacheProgressData(bookGuid, progress, true);
        DownloadHelper.getInstance().saveProgressDataToDB(URLS.UPLOAD_FILE, progress, bookGuid);
        MxrUploadManger.getInstance().onRequestProgress(bookGuid, progress, total, (progress == total));

    }

}
