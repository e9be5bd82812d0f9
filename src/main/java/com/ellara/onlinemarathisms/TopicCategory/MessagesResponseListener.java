package com.ellara.onlinemarathisms.TopicCategory;

import android.util.Log;

 /**
  * Passes message pages to the callback's onResponse.
  */
 class MessagesResponseListener implements c.a.a.s.b<String> {
    final CategoryApi owner;
    MessagesResponseListener(CategoryApi this$0)
    {
        owner = this$0;
    }
        @Override
        public void a(String response) {
            // Log.i gets the raw body, and it must not be null for this call.
            Log.i("VOLLEY Response = ", response);
            if(owner.callback != null)
                owner.callback.onResponse(response);
        }
    }
