/*
 * Encoding thread that turns captured PCM into AAC through the native encoder. If initialization
 * fails, it broadcasts 9999001 and exits. Each loop takes a PCM frame from AudioFrameQueue, either
 * silences it or applies gain, and encodes it into an EncodedAudioFrame tagged type 3. That frame
 * is offered to the record queue when recording and always to FrameRecycler. The native encoder is
 * closed once running goes false.
 */
package com.cydarex.clientsdk.frame.encode;

import android.os.Process;

import com.cydarex.clientsdk.LiveContext;
import com.cydarex.clientsdk.pool.EncodedAudioFrame;
import com.cydarex.clientsdk.pool.PooledFrame;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.frame.FrameRecycler;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.util.Logger;

import java.util.Arrays;

public final class AacEncodeThread extends AudioEncoderBase {

        public AacEncodeThread(MediaInfo mediaInfo) {
            super(mediaInfo);
        }

        @Override
        public final void run() {
            Logger.info("called");
            long audioEncoder = 0;
            PooledFrame audioFrame = null;
            PooledFrame pooledFrame = null;
            // Index 0 carries the output buffer capacity in, and index 1 receives the encoded byte
            // count. The timestamp array pairs the input and output times the same way.
            int[] outInfo = new int[2];
            long[] timestamp = new long[2];
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);

            //初始化native的aac编码器
            audioEncoder = CydarexLiveJni.initAudioEncoder(mediaInfo.audioSampleRate,mediaInfo.audioBitRate);
            if (0 == audioEncoder) {
                Logger.error("CydarexLiveJni.initAudioEncoder failed");
                MessageBroadcaster.broadcastWhat(9999001);
                return;
            }

            while (running.get()) {
                //设定获取音频的阻塞超时时间为30毫秒
                audioFrame = AudioFrameQueue.getInstance().takeFrame(30);
                if (audioFrame == null || !sending.get()) {
                    continue;
                }

                // With running2 false the PCM is zeroed, so silence is still encoded and sent.
                if (!running2.get()) {
                    Arrays.fill(audioFrame.getData(), (byte) 0);
                } else if (LiveContext.getAudioGainControl() > 0) {
                    final int pcmLen    = audioFrame.getSize() ;
                    final byte[] pcm = audioFrame.getData() ;

                    // 音量增益
                    int gain = LiveContext.getAudioGainControl();
                    // The i+1<pcmLen bound leaves a trailing odd byte untouched.
                    for(int i=0;i+1<pcmLen;i+=2){
                        // Scales each 16-bit little-endian sample; e.g. gain 50 multiplies by
                        // 150/100, and the result is clamped to the 16-bit range.
                        int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                        sample = sample * (gain + 100) / 100;
                        if (sample > Short.MAX_VALUE) {
                            sample = Short.MAX_VALUE;
                        } else if (sample < Short.MIN_VALUE) {
                            sample = Short.MIN_VALUE;
                        }
                        pcm[i] = (byte) sample;
                        pcm[i + 1] = (byte) (sample >> 8);
                    }
                }

                // sending is read again because it can change during gain processing.
                if(!sending.get()){
                    continue;
                }

                //向网络层输出数据,无论录音是否开启，均需要发送网络数据
                pooledFrame = EncodedAudioFrame.obtain(audioFrame.getSize());
                byte[] buffer = pooledFrame.getData();
                outInfo[0] = buffer.length;
                timestamp[0]= audioFrame.getTimestamp();

                int result = CydarexLiveJni.encodeAudioFrame(audioEncoder,
                        audioFrame.getData(),
                        audioFrame.getSize(),
                        buffer,
                        outInfo,
                        timestamp);

                if(result != 0){
                    Logger.warn("AacEncoder.encodeAudioFrame failed");
                    pooledFrame.release();
                    continue;
                }

                audioFrame.release();
                // A zero output size means the encoder buffered the input and produced nothing
                // this time.
                if (outInfo[1] != 0) {
                    pooledFrame.setSize(outInfo[1]);
                    pooledFrame.setTimestamp(timestamp[1]);
                    pooledFrame.setFrameType(3);
                }else{
                    Logger.warn("AacEncoder.encodeAudioFrame, cache this frame");
                    pooledFrame.release();
                    continue;
                }

                //输出录制的音频数据
                if (recording.get()) {
                    // The same pooledFrame object goes to both the record queue and FrameRecycler.
                    com.cydarex.clientsdk.record.AudioFrameQueue.getInstance().offer(pooledFrame);
                }

                FrameRecycler.getInstance().offer(pooledFrame);

            }

            Logger.info("AacEncoder.releaseAacContext");
            CydarexLiveJni.closeAudioEncoder(audioEncoder);
        }
    }
