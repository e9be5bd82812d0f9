package com.ellara.onlinemarathisms.LiveFeed;

/**
 * Forwards the raw response string to the task for JSON parsing.
 */
class MessageResponseListener implements c.a.a.s.b_2<String> {

    final FetchMessagesTask task;

    MessageResponseListener(FetchMessagesTask task){
        this.task = task;
    }

    @Override
    public void a(String response){
        task.parseResponse(response);
    }
}
