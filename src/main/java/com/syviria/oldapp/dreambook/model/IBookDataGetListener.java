/*
 * Contract for getting book data: register a listener, read books from the SD card, fetch from the
 * server.
 */
package com.syviria.oldapp.dreambook.model;

public interface IBookDataGetListener {
	// 1.注册监听器
	void registerListener();

	// 2.获取本地ARHome截图与ARUserResourceProperty列表
	void getBooksFromSDCard();

	// 3.获取服务器ARHome截图与ARUserResourceProperty列表
	void getBooksFromServer();
}
