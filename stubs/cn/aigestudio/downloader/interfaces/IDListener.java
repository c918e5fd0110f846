package cn.aigestudio.downloader.interfaces;

public interface IDListener {
}
