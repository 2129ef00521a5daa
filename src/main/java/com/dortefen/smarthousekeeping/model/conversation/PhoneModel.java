/*
 * Declares an empty public class in the conversation model package.
 */
package com.dortefen.smarthousekeeping.model.conversation;

public class PhoneModel {}
