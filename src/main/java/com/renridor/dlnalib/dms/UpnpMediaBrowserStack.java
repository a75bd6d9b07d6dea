/*
 * Keeps the navigation history of browse keys on a stack whose bottom is a fixed root-marker
 * string. An empty history therefore still has one entry, and isBottom compares the top with that
 * marker. Clones copy the entries into a new stack, so browsers can share history without sharing
 * storage.
 */
package com.renridor.dlnalib.dms;

import com.renridor.playbacklib.IPlayMediaBrowserStack;

import java.util.Stack;

public class UpnpMediaBrowserStack implements IPlayMediaBrowserStack<String> {
    private static final String KEY_BROWSE_STACK_BOTTOM = "MEDIA_SERVER_ROOT";
    private Stack<String> browseStack;
    public UpnpMediaBrowserStack() {
        browseStack = new Stack<>();
        browseStack.push(KEY_BROWSE_STACK_BOTTOM);
    }
    /**
     * Backs clone; addAll keeps the element order, so the top stays the top.
     */
    private UpnpMediaBrowserStack(Stack<String> stack) {
        browseStack = new Stack<>();
        browseStack.addAll(stack);
    }

    @Override
    public void push(String browseKey) {
        this.browseStack.push(browseKey);
    }

    @Override
    public String peek() {
        return this.browseStack.peek();
    }

    @Override
    public String pop() {
        return this.browseStack.pop();
    }

    @Override
    public boolean isBottom() {
        // peek throws EmptyStackException on an empty stack; the constructor and clear put the
        // marker in place.
        return this.browseStack.peek().equals(KEY_BROWSE_STACK_BOTTOM);
    }

    @Override
    public void clear() {
        this.browseStack.clear();
        this.browseStack.push(KEY_BROWSE_STACK_BOTTOM);
    }

    @Override
    public int size() {
        return this.browseStack.size();
    }

    @Override
    public IPlayMediaBrowserStack<String> clone() {
        return new UpnpMediaBrowserStack(this.browseStack);
    }

    @Override
    public boolean sameAs(IPlayMediaBrowserStack<String> stack) {
        // Sizes are compared first, then entries are popped in pairs from clones so neither stack
        // changes. The loop runs size minus one times, leaving the bottom entries uncompared.
        if (!(stack instanceof UpnpMediaBrowserStack)) return false;
        if (this.size() != stack.size()) return false;
        IPlayMediaBrowserStack<String> thisCopy = this.clone();
        IPlayMediaBrowserStack<String> otherCopy = stack.clone();
        for (int i = 0; i < this.size() - 1; i++) {
            if (!thisCopy.pop().equals(otherCopy.pop())) {
                return false;
            }
        }
        return true;
    }
}
