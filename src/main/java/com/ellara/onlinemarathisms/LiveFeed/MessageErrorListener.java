package com.ellara.onlinemarathisms.LiveFeed;

import android.util.Log;

class MessageErrorListener implements c.a.a.s.a_2 {

    final FetchMessagesTask task;

    MessageErrorListener(FetchMessagesTask task){
        this.task = task;
    }

    @Override
    public void a(c.a.a.x error){
        Log.d("ERROR","error => "+error.toString());
    }

}
