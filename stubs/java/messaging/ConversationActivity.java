// Stand-in for the chat SDK's conversation screen (the SDK's screen is not in the project, and the SDK
// is not served by any registry): a plain list of the open conversation's messages as the message
// store (app.ams.MessageStore) keeps them, each row made by the app's row holder for its
// message type, and a field whose text goes to the conversation (MessagingController.sendMessage).
// The attach control opens the system's file picker; the file picked is sent through the SDK's
// document upload (document.UploadDocumentTask: its message stored, an upload URL asked for, the
// file put there, then the file message sent), with what the field holds as its caption. A tap on
// a file's row asks for the file (app.conversation.file.FileActionCallback), which shareFile opens:
// the copy on the device, or else the one that document.DownloadDocumentTask brings from the service.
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
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ams.ChatItem;
import app.ams.ChatMessage;
import app.ams.Dialog2;
import app.ams.FileItem;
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
import app.conversation.file.FileActionCallback;
import app.core.Callback2;
import app.database.DataBaseExecutor;
import app.messaging.ImageUploadListener;
import app.messaging3.GetUrlForDownloadRequest;
import app.remoteurl.TemporaryUrl;
import app.remoteurl.UrlCallback;
import app.socket.RequestDispatcher;
import app.ui.viewholder.FilePreviewViewHolder;
import co.uk.Nationwide.Mobile.R;
import document.DocumentParams;
import document.DownloadDocumentTask;
import document.UploadDocumentTask;
import storage.StorageTarget;
import upload.ContextUploadBuilder;
import upload.UploadTask;

public class ConversationActivity extends FragmentActivity implements CalendarCallbacks, RenderContext {

    /** Opens the screen over the activity that showed the conversation. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ConversationActivity.class));
    }

    private static final String TAG = "ConversationActivity";
    private static final int PICK_FILE = 1;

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

        @Override
        public void onWelcomeMessageChanged(ChatItem item) {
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

        Button attach = new Button(this);
        attach.setId(R.id.conversationAttach);
        attach.setText("Attach");
        attach.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_FILE));

        LinearLayout field = new LinearLayout(this);
        field.addView(attach);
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

    /** The open dialog's messages, read from the store off the main thread; a file message with its file. */
    private void load() {
        DataBaseExecutor.executeCommand(() -> {
            Dialog2 dialog = controller.conversationsManager.getActiveDialog();
            ArrayList<ChatItem> items = dialog == null ? null
                    : controller.formsController.loadMessagesSync(MessageStore.QueryType.DialogId, dialog.getDialogId(), -1, -1L, -1L);
            for (int i = 0; items != null && i < items.size(); i++) {
                ChatMessage message = items.get(i).getMessage();
                if (items.get(i).getFileMessage() == null && ChatMessage.ConsumerType.isFileMessage(message.getType())) {
                    items.set(i, controller.formsController.createChatItem(message.getRowId(), message, -1L));
                }
            }
            main.post(() -> rows.show(items == null ? new ArrayList<>() : items));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            EditText input = findViewById(R.id.conversationInput);
            String caption = input.getText().toString().trim();
            input.setText("");
            Uri file = data.getData();
            DataBaseExecutor.executeCommand(() -> send(file, caption));
        }
    }

    /**
     * Sends the file as the customer's document message: once the message is stored the upload
     * starts, and once the file is uploaded its message is sent.
     */
    private void send(Uri file, String caption) {
        String brand = controller.getBrandId();
        try {
            DocumentParams params = new DocumentParams().withUri(file).initFromUri(0, this)
                    .withContentType(brand).withFileName(brand).withFolder("https://" + controller.accountRegistry.getDomain(brand, "swift"))
                    .withDestination(new StorageTarget()).withSource(controller.maskText(brand, caption));
            UploadDocumentTask task = new UploadDocumentTask(this, params, null, false);
            task.setListener(new ImageUploadListener() {
                @Override
                public void onFinished(boolean isOffline) {
                    task.onConnectionAvailable();
                }

                @Override
                public void onSuccess(UploadTask uploaded) {
                    uploaded.publishImage(false);
                }

                @Override
                public void onFailure(UploadTask failed, Throwable throwable) {
                    Log.w(TAG, "The file was not sent", throwable);
                }
            });
            task.finishInBackground();
        } catch (Exception e) {
            Log.w(TAG, "The file can't be sent", e);
        }
    }

    /**
     * A file row's file: the copy on the device when there is one, else the one that its path in
     * the service's storage gives (a download URL asked for, the file kept by DownloadDocumentTask),
     * opened in the app that shows its type.
     */
    @Override
    public void shareFile(DocumentType fileSharingType, String filePath, String imageSwiftPath, long messageRowId,
                          long fileRowId, String conversationId) {
        if (filePath != null && new File(filePath).isFile()) {
            open(new File(filePath));
            return;
        }
        String brand = controller.getBrandId();
        RequestDispatcher.getInstance().send(new GetUrlForDownloadRequest(controller, brand, imageSwiftPath, new UrlCallback() {
            @Override
            public void onSuccess(TemporaryUrl url) {
                ContextUploadBuilder params = new ContextUploadBuilder().withFileName(brand)
                        .withFolder("https://" + controller.accountRegistry.getDomain(brand, "swift")).withDestination(new StorageTarget());
                new DownloadDocumentTask(params, fileSharingType == null ? DocumentType.UNKNOWN : fileSharingType)
                        .execute(url, new Callback2<String, Exception>() {
                            @Override
                            public void onSuccess(String path) {
                                controller.cacheManager.setLocalPath(fileRowId, path);
                                main.post(() -> {
                                    load();
                                    open(new File(path));
                                });
                            }

                            @Override
                            public void onError(Exception error) {
                                Log.w(TAG, "The file was not downloaded", error);
                            }
                        });
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "No download URL for " + imageSwiftPath + ": " + errorMessage);
            }
        }));
    }

    private void open(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app shows " + name, e);
        }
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
            FileItem file = items.get(position).getFileMessage();
            if (holder instanceof FilePreviewViewHolder && file != null) {
                FilePreviewViewHolder fileRow = (FilePreviewViewHolder) holder;
                fileRow.updateCaption(message.getText());
                fileRow.getPreviewPresenter().setFileInfo(file);
                fileRow.showPreview(file.getFullImagePath(), file.getPreviewUri(), file.getLoadStatus(),
                        file.getFileType() == null ? "" : file.getFileType());
                ChatItem item = items.get(position);
                fileRow.setClickListener(v -> controller.conversationsManager.requestFile(message.getDialogId(),
                        new FileActionCallback(ConversationActivity.this, item)));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
