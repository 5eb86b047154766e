package com.nd.hilauncherdev.shop.shop6.themedetail;

/**
 * The popup for writing a comment, which the comments tab keeps. Writing a comment needs a
 * signed-in user, and the shop's sign-in stays signed out, so none is opened.
 */
final class CommentPopup {
}
