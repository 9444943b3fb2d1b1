package com.selvator.zhaopianhuifu.bean.http.response;

/**
 * Raw subclass of ResponseBaseBean with no type argument, so getData() returns Object and callers
 * must cast.
 */
public class FeedbackResponseBean extends ResponseBaseBean {
}
