/*
 * Three constants naming the repost, save and share actions.
 */
package com.norvirix.faster.ui.repost;

public enum ActionType {
   REPOST,
   SAVE,
   SHARE;
}
