package com.dordeno.jallarix.base.bean.task;

/** Stand-in for the absent engine SDK task bean TaskFailBean: the tree uses it only as a stream type. */
public class TaskFailBean {
}
