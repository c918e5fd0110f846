package com.app.pinealgland.service;

public class LiveRoomService {
}
