package cn.aigestudio.downloader.bizs;

public class DLManager {
}
