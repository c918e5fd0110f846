package com.app.pinealgland.utils.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.SocketMessage;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.ThreadUtils;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.app.pinealgland.utils.socket.filter.MessageCodecFactory;

public class SocketManager {

    private static SocketManager instance;

    private NioSocketConnector connector;
    private IoSession session;
    private ExecutorService executor;
    private SocketMessage messageStore;

    private CountDownTimer idleTimer;
    private ConnectFuture connectFuture;

    public SocketManager() {
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(10000);
        connector.getSessionConfig().setBothIdleTime(180);
        connector.getSessionConfig().setKeepAlive(true);

        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory()));

        connector.setHandler(handler);

        executor = Executors.newFixedThreadPool(3);
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    private IoHandlerAdapter handler = new IoHandlerAdapter() {
        @Override
        public void sessionCreated(IoSession ioSession) throws Exception {
            System.out.println("******************CIM连接服务器成功:" + ioSession.getLocalAddress());
        }

        @Override
        public void sessionOpened(IoSession ioSession) throws Exception {
            ioSession.getConfig().setBothIdleTime(180);
        }

        @Override
        public void sessionClosed(IoSession ioSession) throws Exception {
            System.out.println("******************CIM与服务器断开连接:" + ioSession.getLocalAddress());
        }

        @Override
        public void sessionIdle(IoSession ioSession, IdleStatus idleStatus) throws Exception {
            System.out.println("******************CIM与服务器连接空闲:" + ioSession.getLocalAddress());
        }

        @Override
        public void exceptionCaught(IoSession ioSession, Throwable throwable) throws Exception {
        }

        @Override
        public void messageReceived(IoSession ioSession, Object messageObject) throws Exception {
            if ("upAgora2".equals(messageObject.toString())) {
                //上传声网日志，成功后删除
                SocketUtil.getInstance().uploadCallLog("orderLog",true, new File(Environment.getExternalStorageDirectory() + "/PinealGland/agoraLog.txt"));
            } else if ("upAgora1".equals(messageObject.toString())) {
                //上传声网日志，不删除
                SocketUtil.getInstance().uploadCallLog("orderLog",false, new File(Environment.getExternalStorageDirectory() + "/PinealGland/agoraLog.txt"));
            } else {
                if ("dbUp".equals(messageObject.toString())) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            File db = new File("/data/data/" + AppApplication.getApp().getApplication().getPackageName() + "/files/easemobDB", UserSession.getInstance().getUid() + ".db");
                            SocketUtil.getInstance().uploadCallLog("DBLog",false, db);
                        }
                    });
                }

                if ("dbLogUp".equals(messageObject.toString())) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            String logDir = Environment.getExternalStorageDirectory() + "/Android/data/" + AppApplication.getApp().getApplication().getPackageName() + "/utfqvfhpyygy#yhgw/core_log";
                            List<File> logFileList = FileUtil.getAllFile(logDir);
                            SocketUtil.getInstance().uploadFileFromDirectory("IMLog",false,logFileList);
                        }
                    });
                }
                if ("sgLogUp".equals(messageObject.toString())) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PinealGland/log/" + UserSession.getInstance().getUid();
                            List<File> logFileList = FileUtil.getAllFile(logDir);
                            SocketUtil.getInstance().uploadFileFromDirectory("userLog",false,logFileList);
                        }
                    });
                }

                if (messageStore == null) {
                    messageStore = new SocketMessage();
                }
                messageStore.removeMsg(messageObject.toString());
            }


        }


        @Override
        public void messageSent(IoSession ioSession, Object messageObject) throws Exception {

        }

    };


    private synchronized void doConnect(String host, int port) {
        try {
            if (!isConnected()) {
                InetSocketAddress address = new InetSocketAddress(host, port);
                connectFuture = connector.connect(address);
                connectFuture.awaitUninterruptibly();
                session = connectFuture.getSession();
            }
        } catch (Exception e) {
            System.out.println("******************CIM连接服务器失败  " + host + ":" + port);
        }
    }


    public void connect(final String host, final int port) {

        if (isNetworkAvailable(AppApplication.getApp().getApplication())) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doConnect(host, port);
                }
            });
        }

    }


    public void sendMessage(final String messageObject, final EMMessage message) {
        if (!TextUtils.isEmpty(messageObject)) {
            executor.execute(
                    new Runnable() {
                        public void run() {
                            try {
                                Message bundleMessage = new Message();
                                bundleMessage.getData().putSerializable("body", messageObject);
                                if (session != null && session.isConnected()) {
                                    WriteFuture future = session.write(messageObject);
                                    future.awaitUninterruptibly(5, TimeUnit.SECONDS);
                                    if (!future.isWritten()) {
                                        new SocketMessage().insert(message);
                                        reconnect();
                                    }
                                } else {
                                    new SocketMessage().insert(message);
                                    reconnect();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SocketManager.this.reconnect();
                            }
                        }
                    });
        }
    }

    public void disconnect() {
        if (session != null) {
            session.close(false);
        }

    }

    public void release() {
        try {
            if (instance.session != null)
                instance.session.close(false);
            if (instance.connector != null && !instance.connector.isDisposed()) {
                instance.connector.dispose();
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with each heartbeat: connects again when the connection has dropped.
     */
    public void checkConnection() {
        reconnect();
    }

    public boolean isConnected() {
        return session != null && connector != null ? session.isConnected() : false;
    }

    public void reconnect() {
        if (!isConnected()) {
            if (instance == null) {
                instance = new SocketManager();
            }
            instance.connect(SocketUtil.HOST, SocketUtil.PORT);
        }
    }

    public void resetConnection(){

    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = conn.getActiveNetworkInfo();
            isConnected = (active != null);
        } catch (Exception e) {
            return isConnected;
        }
        return isConnected;
    }

}
