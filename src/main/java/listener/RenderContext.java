package listener;

import java.util.List;

import app.action.BaseAction;
import model.Action;

/**
 * Receives the actions of a structured-content element that the user tapped (open a link, send a
 * text, navigate), to run them for the conversation.
 */
public interface RenderContext {
    void onActionsClicked(List<BaseAction> actions, Action element);
}
