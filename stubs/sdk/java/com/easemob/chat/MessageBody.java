// Stand-in for the EaseMob chat SDK, in-process: no network, no server. Written from the app's callers.
package com.easemob.chat;

/** The content of an EMMessage. Only text bodies exist in this stand-in. */
public abstract class MessageBody {
}
