/*
 * Turns a server answer or a failure into a Resource.
 */
package com.ixlavan.kangxi.bean;

import com.ixlavan.kangxi.net.netbean.ConvertBasicBean;

/**
 * Builds the Resource values the view models post.
 */
public class ResourceBeanConvert {

    /**
     * SUCCESS with the server's status as code and its message; the data only for status 200.
     */
    public static <T> Resource<T> success(ConvertBasicBean<T> basicBean) {
        Resource<T> resource = new Resource<>();
        resource.status = Status.SUCCESS;
        resource.code = basicBean.getStatus();
        resource.message = basicBean.getMessage();
        // Example: status -200 gives code -200 and the server's message, with data left null.
        if (basicBean.getStatus() == 200) {
            resource.data = basicBean.getData();
        }
        return resource;
    }

    /**
     * FAILED, nothing else set.
     */
    public static <T> Resource<T> error() {
        // code stays 0 and message and data stay null, so readers must check status before code.
        Resource<T> resource = new Resource<>();
        resource.status = Status.FAILED;
        return resource;
    }
}
