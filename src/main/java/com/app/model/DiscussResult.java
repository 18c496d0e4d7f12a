package com.app.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A discussion thread: the post at its head and a page of replies. */
@Getter
@Setter
public class DiscussResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private HeaderEntity headerEntity;
    private List<ListEntity> listEntity;
    private boolean end;

    /** The post that opens the thread. */
    @Getter
    @Setter
    public static class HeaderEntity implements Serializable {

        private static final long serialVersionUID = 1L;
    }

    /** One reply. */
    @Getter
    @Setter
    public static class ListEntity implements Serializable {

        private static final long serialVersionUID = 1L;
    }
}
