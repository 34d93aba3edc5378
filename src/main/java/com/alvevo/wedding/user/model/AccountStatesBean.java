package com.alvevo.wedding.user.model;

import java.util.List;

/** The current states of chat partners (one entry per uid) that the chat screen applies to its chat. */
public class AccountStatesBean {
    private List<AccountStateBean> states;

    public List<AccountStateBean> getStates() { return states; }
}
