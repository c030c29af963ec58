%% Smack 3.2.1 keeps only the last status code of a MUC presence, and ejabberd lists 201 (room
%% created) before 110 (your own presence), so MultiUserChat.create would not see the room created:
%% this module puts 201 last in the presences a client receives.
-module(mod_muc_status_last).
-export([start/2, stop/1, reload/3, depends/2, mod_options/1, mod_doc/0, user_receive_packet/1]).
-record(muc_user, {decline, destroy, invites = [], items = [], status_codes = [], password}).

start(Host, _) -> ejabberd_hooks:add(user_receive_packet, Host, ?MODULE, user_receive_packet, 50).
stop(Host) -> ejabberd_hooks:delete(user_receive_packet, Host, ?MODULE, user_receive_packet, 50).
reload(_, _, _) -> ok.
depends(_, _) -> [].
mod_options(_) -> [].
mod_doc() -> #{}.

user_receive_packet({P, S}) when element(1, P) =:= presence ->
    case xmpp:get_subtag(P, #muc_user{}) of
        #muc_user{status_codes = C} = M ->
            Codes = lists:delete(201, C) ++ [201 || lists:member(201, C)],
            {xmpp:set_subtag(P, M#muc_user{status_codes = Codes}), S};
        false -> {P, S}
    end;
user_receive_packet(Acc) -> Acc.
