package com.cyralin.youga.marrysecretary.model;

/**
 * A task of the wedding to-do list, as get_tasks, get_tasks_date and get_overtasks_date send it.
 * isover is 1 when the task is done; downdate is the number of days before the wedding date.
 */
public class TaskItem {
	private int id;
	private String title;
	private int taskTypeId;
	private int taskId;
	private int shopId;
	private int isOver;
	private String downDate;
	private String typeName;

	public TaskItem(int id, String title, int taskTypeId, int taskId, int shopId, int isOver, String downDate) {
		this.id = id;
		this.title = title;
		this.taskTypeId = taskTypeId;
		this.taskId = taskId;
		this.shopId = shopId;
		this.isOver = isOver;
		this.downDate = downDate;
	}

	public TaskItem(int id, String title, int taskTypeId, int taskId, int shopId, int isOver, String downDate,
			String typeName) {
		this(id, title, taskTypeId, taskId, shopId, isOver, downDate);
		this.typeName = typeName;
	}

	public int getId() {
		return id;
	}

	/** the title; "null" marks the placeholder of an empty type group */
	public String getName() {
		return title;
	}

	public String getTypeName() {
		return typeName;
	}

	public int isOver() {
		return isOver;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getDownDate() {
		return downDate;
	}
}
