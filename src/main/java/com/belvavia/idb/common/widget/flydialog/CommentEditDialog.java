package com.belvavia.idb.common.widget.flydialog;

/**
 * The comment input as a dialog. The social feed declares one but comments through its own input
 * bar, so nothing here is used yet.
 */
public class CommentEditDialog {
}
