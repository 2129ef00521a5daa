package com.dortefen.smarthousekeeping.hychat.entity.userdemand;

/**
 * What the chat peer asked for, shown above the chat.
 */
public class UserDemandData {
}
