package com.dortefen.smarthousekeeping.hychat.eventbus;

/** A message was stored (for example a local insert); the chat screen reloads its newest page. */
public class AfterSaveMessageEvent {
}
