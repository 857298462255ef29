/*
 * Sends a chat prompt to one of two background tasks, chosen by a user setting, and checks reply
 * text against a fixed phrase list. One lazily created instance is shared through getInstance.
 * askAi only prepares inputs and hands them to the shared executor, so results come back through
 * the task classes rather than a return value.
 */
package com.tormetra.libaiperson.manager;

import app.ai.model.ChatRole;
import crypto.CryptoUtils;
import app.media.PendingTask;
import app.ai.tasks.UiTaskRunnable;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ExecutorHolder;

import java.util.List;

import okhttp3.OkHttpClient;

public final class AiChatManager {

  public OkHttpClient httpClient;

  public Contact.DallaVoAnswerDataView answerView;

  public static AiChatManager instance = null;

  public static AiChatManager getInstance() {
    if (instance == null) {
      instance = new AiChatManager();
    }
    return instance;
  }


  public String[] sensitiveWords;

  /**
   * Returns false without checking when content is longer than 200 characters. Otherwise it
   * returns true if any listed phrase occurs as a substring. content must not be null.
   */
  public final boolean containsSensitiveWord(String content) {
      if (content.length() > 200) {
        return false;
      } else if (sensitiveWords == null || sensitiveWords.length == 0) {
        // Filled lazily on the first check, or again if the array has been emptied.
        sensitiveWords = new String[]{
                "倡导", "传播", "不道德", "尊重他人", "积极健康", "攻击性",
                "不尊重", "低俗", "违背公序良俗", "不适当", "不符合道德规范",
                "无法为您完成这个需求", "不符合社会价值观", "不适合作为"
        };
      }
      // 检测逻辑
      for (String word : sensitiveWords) {
        if (content.contains(word)) {
          return true;
        }
      }

      return false;
  }


  public final void askAi(String content, List history) {
        if (UserManage.isScriptModelV2On()) {
          // 添加系统消息（预设提示词）
          AiBaiduChatMessage systemMessage = new AiBaiduChatMessage();
          systemMessage.role = ChatRole.System.role;
          systemMessage.content = content;
          StringBuilder tmp = new StringBuilder();
          // 添加系统消息到历史记录的开头
          history.add(0, systemMessage);
          // 异步执行
          ExecutorHolder.getInstance().getExecutor().execute(new UiTaskRunnable(this, history, tmp, 8));
        } else {
          final CryptoUtils signGenerator = new CryptoUtils();
          // 异步执行
          ExecutorHolder.getInstance().getExecutor().execute(new PendingTask(this, signGenerator, history, content, 3));
        }

  }
}
