// Stand-in for the chat SDK's conversation screen (the SDK's screen is not in the project, and the SDK
// is not served by any registry): a plain list of the open conversation's messages as the message
// store (app.ams.MessageStore) keeps them, each row made by the first commit's row holder for its
// message type, and a field whose text goes to the conversation (MessagingController.sendMessage).
// zd.a_2.q and app.theme2.SdkManager open it once the conversation is shown; it hears the store's
// changes and loads the list again. A structured-content action "scheduleSlotList" goes to
// app.blocking.AppointmentSchedulerHandler, which shows the slots through the screen's CalendarCallbacks
// (app.appointment.AppointmentSchedulerFragment); a confirmed slot goes to the conversation
// (AppointmentSchedulerOperationsImpl.sendAppointmentConfirmation). A call invitation's row
// (app.ui.holder.QuaraRaViewHolder) broadcasts its accept, which opens the call (QuararaActivity), or its
// decline, which goes to the session manager (app.messaging.QuaraRaManager).
package messaging;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ams.ChatItem;
import app.ams.ChatMessage;
import app.ams.Dialog2;
import app.ams.MessageStore;
import app.action.BaseAction;
import app.action.JsonWrapper;
import app.appointment.AppointmentSchedulerFragment;
import app.blocking.AppointmentSchedulerHandler;
import app.blocking.AppointmentSchedulerOperationsImpl;
import app.calendar.CalendarCallbacks;
import app.chat.message.MessageRowView;
import appointment.model.AppointmentInfo;
import appointment.model.AppointmentSlot;
import app.ams.QuaraRaMetadata;
import app.messaging.QuaraRaManager;
import com.evdedex.infra.messaging_ui.activity.QuararaActivity;
import datepicker2.DatePickerParams;
import listener.RenderContext;
import model.Action;
import upload.DocumentType;
import app.database.DataBaseExecutor;
import co.uk.Nationwide.Mobile.R;

public class ConversationActivity extends FragmentActivity implements CalendarCallbacks, RenderContext {

    /** Opens the screen over the activity that showed the conversation. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ConversationActivity.class));
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Rows rows = new Rows();
    private MessagingController controller;
    private AppointmentSchedulerHandler scheduler;

    /** A call invitation's accept opens the call; its decline (or leaving a call) goes to the session manager. */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("join", false)) {
                startActivity(QuararaActivity.newIntent(ConversationActivity.this, intent.getStringExtra("url"),
                        intent.getStringExtra("dialogId"), controller.getBrandId(), intent.getBooleanExtra("is_video", false)));
            } else {
                QuaraRaManager.INSTANCE.sendCancelRequest(controller.getBrandId(), intent.getStringExtra("url"), intent.getStringExtra("action"));
            }
        }
    };

    private final MessageStore.NoOpMessageListener storeListener = new MessageStore.NoOpMessageListener() {
        @Override
        public void onMessagesReceived(List<ChatItem> items) {
            load();
        }

        @Override
        public void onMessageAdded(ChatItem item) {
            load();
        }

        @Override
        public void onMessageUpdated(ChatItem item) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = MessagingFacade.getInstance().getManager();

        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.conversationList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(rows);

        EditText input = new EditText(this);
        input.setId(R.id.conversationInput);
        Button send = new Button(this);
        send.setId(R.id.conversationSend);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                controller.sendMessage(text);
                input.setText("");
            }
        });

        LinearLayout field = new LinearLayout(this);
        field.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        field.addView(send);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        screen.addView(field);
        setContentView(screen);

        scheduler = new AppointmentSchedulerHandler(this);
        scheduler.setConversationViewCallback(this);
        getSupportFragmentManager().setFragmentResultListener(AppointmentSchedulerFragment.REQUEST_KEY, this, (key, result) -> {
            AppointmentSlot slot = result.getParcelable("appointment.slot");
            if (slot != null) {
                new AppointmentSchedulerOperationsImpl(this, controller.getBrandId()).sendAppointmentConfirmation(slot);
            }
            dismissAppointment();
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(callReceiver, new IntentFilter("BROADCAST_QUARARA_WEBVIEW"));
    }

    @Override
    protected void onDestroy() {
        scheduler.unsubscribeFromLogs();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    /** A structured-content element's tapped actions: a slot list opens the scheduler. */
    @Override
    public void onActionsClicked(List<BaseAction> actions, Action element) {
        for (BaseAction action : actions) {
            if (action instanceof JsonWrapper && "scheduleSlotList".equals(((JsonWrapper) action).getJson().optString("type"))) {
                scheduler.loadAppointments(((JsonWrapper) action).getJson());
            }
        }
    }

    @Override
    public void showAppointment(AppointmentInfo info) {
        AppointmentSchedulerFragment fragment = new AppointmentSchedulerFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("LPAppointmentInitInfo", info);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "AppointmentScheduler").commit();
    }

    @Override
    public void dismissAppointment() {
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("AppointmentScheduler");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void refresh() {
        load();
    }

    @Override
    public void onCancel() {
        dismissAppointment();
    }

    @Override
    public void shareFile(DocumentType type, String filePath, String imageSwiftPath, long messageRowId, long fileRowId, String conversationId) {
    }

    @Override
    public void initCalendar(DatePickerParams params) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.formsController.listener = storeListener;
        load();
    }

    @Override
    protected void onPause() {
        if (controller.formsController.listener == storeListener) {
            controller.formsController.listener = null;
        }
        super.onPause();
    }

    /** The open dialog's messages, read from the store off the main thread. */
    private void load() {
        DataBaseExecutor.executeCommand(() -> {
            Dialog2 dialog = controller.conversationsManager.getActiveDialog();
            ArrayList<ChatItem> items = dialog == null ? null
                    : controller.formsController.loadMessagesSync(MessageStore.QueryType.DialogId, dialog.getDialogId(), -1, -1L, -1L);
            main.post(() -> rows.show(items == null ? new ArrayList<>() : items));
        });
    }

    /** One row a message, made by the holder of its type. */
    private final class Rows extends RecyclerView.Adapter<app.messages.MessageViewHolder> {
        private List<ChatItem> items = new ArrayList<>();

        void show(List<ChatItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getMessage().getType().ordinal();
        }

        @NonNull
        @Override
        public app.messages.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChatMessage.ConsumerType type = ChatMessage.ConsumerType.values()[viewType];
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                case CONSUMER:
                case CONSUMER_MASKED:
                case CONSUMER_URL:
                case CONSUMER_URL_MASKED:
                    return new app.ui.holder.MessageViewHolder(inflater.inflate(R.layout.consumer_message_chatui, parent, false));
                case CONSUMER_DOCUMENT:
                    return new app.ui.viewholder.FilePreviewViewHolder(inflater.inflate(R.layout.consumer_file_message_chatui, parent, false), type);
                case CONSUMER_FORM:
                    return new app.ui.viewholder.InvitationViewHolder(inflater.inflate(R.layout.consumer_form_message_chatui, parent, false), type);
                case AGENT_FORM:
                    return new app.agent.view.InvitationViewHolder(inflater.inflate(R.layout.agent_form_message_chatui, parent, false),
                            controller.getBrandId());
                case AGENT_STRUCTURED_CONTENT:
                    return new app.agent.view.StructuredContentViewHolder(inflater.inflate(R.layout.agent_structured_content_message_chatui, parent, false),
                            controller.getBrandId());
                case BOT_STRUCTURED_CONTENT:
                    return new app.bot.holder.BotStructuredContentViewHolder(inflater.inflate(R.layout.bot_structured_content_message_chatui, parent, false),
                            controller.getBrandId());
                case QUARARA:
                    return new app.ui.holder.QuaraRaViewHolder(inflater.inflate(R.layout.quarara_message_chatui, parent, false));
                case BOT_DOCUMENT:
                    return new app.bot.holder.BotAttachmentViewHolder(inflater.inflate(R.layout.bot_attachment_message_chatui, parent, false), type);
                case AGENT_URL:
                case BOT_URL:
                    return new app.agent.view.AgentUrlViewHolder(inflater.inflate(R.layout.agent_url_message_chatui, parent, false), null);
                default:
                    return new app.agent.view.AgentBaseViewHolder(inflater.inflate(R.layout.agent_url_message_chatui, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull app.messages.MessageViewHolder holder, int position) {
            ChatMessage message = items.get(position).getMessage();
            if (holder instanceof app.ui.holder.QuaraRaViewHolder) {
                // the invitation's row: its event id is the call dialog's, whose session the manager keeps
                QuaraRaMetadata call = QuaraRaManager.INSTANCE.loadMetadata(controller.getBrandId(), message.getEventId());
                if (call != null) {
                    ((app.ui.holder.QuaraRaViewHolder) holder).bind(call, controller.getBrandId());
                }
            } else if (holder instanceof MessageRowView) {
                ((MessageRowView) holder).bindMessageRow(items.get(position), ConversationActivity.this, null, position == items.size() - 1, false);
            } else if (holder instanceof app.agent.view.AgentBaseViewHolder) {
                ((app.agent.view.AgentBaseViewHolder) holder).setMessageText2(message.getText());
            } else {
                holder.setMessageText(message.getText());
            }
            holder.setMessageSendingStatus(message.getStatus());
            holder.bindTimestamp(message.getTimestamp());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
