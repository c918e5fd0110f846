package cn.aigestudio.downloader.interfaces;

public class SimpleDListener {
}
