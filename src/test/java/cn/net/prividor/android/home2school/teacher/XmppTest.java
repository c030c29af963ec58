/*
 * Runs the XMPP library's XmppCommons and helper classes against a real ejabberd that start()
 * launches once per class from a temp directory, on the host, domain and port given by string
 * resources. stop() kills that server after the last test and deletes the directory. Every test
 * makes fresh accounts with user(), using a static counter so names never repeat within a run, and
 * uses peer() connections as second clients. Library results come back through two main-looper
 * Handlers: handler copies messages into got, and listener adds each message's obj to heard. await
 * clears got, makes the call and returns the first message. setUp disconnects the library's shared
 * connection and nulls the chat and roster singletons so no test sees an earlier login.
 */
package cn.net.prividor.android.home2school.teacher;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellalia.xmpp.xcommon.XmppCommons;
import com.pellalia.xmpp.xconfig.XmppParameter;
import com.pellalia.xmpp.xentity.*;
import com.pellalia.xmpp.xservice.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.jivesoftware.smack.*;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.VCard;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The XMPP library against ejabberd (Debian package "ejabberd") on the server the XMPP string resources name. */
@RunWith(RobolectricTestRunner.class)
public class XmppTest {
	/**
	 * Every account, library or peer, is created and logged in with this one password.
	 */
	private static final String PW = "secret";
	/**
	 * Static, so a single ejabberd process serves all tests of the class.
	 */
	private static Process server;
	private static Path dir;
	/**
	 * Counter behind every generated name; it is never reset, so accounts from earlier tests
	 * cannot clash.
	 */
	private static int n;
	private Context ctx;
	private String host, domain;
	private int port;
	/**
	 * Copied with Message.obtain because the Looper recycles a Message once its handler returns;
	 * written by the callbacks and read by the wait conditions.
	 */
	private final List<android.os.Message> got = new CopyOnWriteArrayList<>();
	/**
	 * Receives both listener messages' obj values and objects added directly by library or Smack
	 * callbacks.
	 */
	private final List<Object> heard = new CopyOnWriteArrayList<>();
	/**
	 * Every peer connection, disconnected in tearDown so no logged-in client outlives its test.
	 */
	private final List<XMPPConnection> peers = new ArrayList<>();
	private Handler handler, listener;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		host = ctx.getString(R.string.XMPP_SERVER_HOST);
		domain = ctx.getString(R.string.XMPP_SERVER_NAME);
		// The port comes from the string resource XMPP_SERVER_POST, and start() writes the same
		// value into the config.
		port = Integer.parseInt(ctx.getString(R.string.XMPP_SERVER_POST));
		// Only the first test starts ejabberd; later tests reuse it.
		if (server == null) {
			server = start();
		}
		SmackConfiguration.setPacketReplyTimeout(3000);
		handler = new Handler(Looper.getMainLooper(), m -> got.add(android.os.Message.obtain(m)));
		listener = new Handler(Looper.getMainLooper(), m -> heard.add(m.obj));
		// The library keeps a shared connection and static chat and roster objects, so all three
		// are reset before each test.
		disconnect();
		XmppChat.xchat = null;
		XmppChat.chatManager = null;
		XmppRoster.xroster = null;
	}

	@After
	public void tearDown() {
		peers.forEach(XMPPConnection::disconnect);
		disconnect();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
			// Reverse order deletes the files inside a directory before the directory itself.
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	@Test
	public void registersTwoUsersAndRefusesATakenName() throws Exception {
		String a = "reg" + ++n, b = "reg" + ++n;
		// RegisterInt reports success as what = 1, while RegisterBol reports it as obj = true.
		assertEquals(1, await(() -> XmppCommons.RegisterInt(a, PW, handler, ctx)).what);
		assertEquals(true, await(() -> XmppCommons.RegisterBol(b, PW, handler, ctx)).obj);
		// ejabberd sends no legacy error code with its conflict
		assertEquals(-1, await(() -> XmppCommons.RegisterInt(a, PW, handler, ctx)).what);
		assertEquals(false, await(() -> XmppCommons.RegisterBol(b, PW, handler, ctx)).obj);
		// Both new names must be able to log in with PW from separate clients.
		assertTrue(peer(a).isAuthenticated() && peer(b).isAuthenticated());
	}

	@Test
	public void logsInAndReportsEachFailure() throws Exception {
		String a = user(), b = user(), bj = b + "@" + domain;
		XMPPConnection pb = peer(b);
		// A wrong password gives -1.
		assertEquals(-1, await(() -> XmppCommons.LoginInt(a, "wrong", handler, ctx)).what);
		assertEquals(1, await(() -> XmppCommons.LoginInt(a, PW, handler, ctx)).what); // the right one next, in the same process
		// Adding b to the roster must show up as exactly one friend before the chat message is
		// sent.
		XmppCommons.addEntry(bj, "", "", ctx);
		App.waitUntil(() -> XmppCommons.getAllFriends(ctx).size() == 1);
		PacketCollector inbox = pb.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		XmppCommons.sendMsg(bj, null, "你好", ctx);
		assertEquals("你好", ((Message) inbox.nextResult(5000)).getBody());
		// While a is still logged in, a second LoginInt answers -3.
		assertEquals(-3, await(() -> XmppCommons.LoginInt(a, PW, handler, ctx)).what);
		disconnect();
		XmppParameter xp = XmppParameter.getInstance(ctx);
		// The socket takes a free port and closes at the end of the block, so the library is
		// pointed at a port with no server behind it, and connect failures give -2.
		try (ServerSocket s = new ServerSocket(0)) {
			xp.SERVER_POST = s.getLocalPort();
		}
		try {
			assertEquals(-2, await(() -> XmppCommons.LoginInt(a, PW, handler, ctx)).what);
			assertEquals(-2, await(() -> XmppCommons.RegisterInt("x" + a, PW, handler, ctx)).what);
			assertEquals(false, await(() -> XmppCommons.RegisterBol("x" + a, PW, handler, ctx)).obj);
		} finally {
			// XmppParameter is shared by later tests, so the real port is put back even when an
			// assertion fails.
			xp.SERVER_POST = port;
		}
	}

	@Test
	public void logsInAgainAsAnotherUserAfterADisconnect() throws Exception {
		String a = user(), b = user(), c = user(), cj = c + "@" + domain;
		// Only b has c in its roster, so the friend count below tells which user the library is
		// logged in as.
		peer(b).getRoster().createEntry(cj, c, null);
		XMPPConnection pc = peer(c);
		login(a);
		XmppCommons.sendMsg(cj, null, "早", ctx);
		// Sending to c does not add c to a's roster.
		assertTrue(XmppCommons.getAllFriends(ctx).isEmpty());
		disconnect();
		login(b);
		PacketCollector inbox = pc.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		XmppCommons.sendMsg(cj, null, "你好", ctx);
		assertEquals("你好", ((Message) inbox.nextResult(5000)).getBody());
		// After logging in as b, the roster is b's and holds c alone.
		App.waitUntil(() -> XmppCommons.getAllFriends(ctx).size() == 1);
		assertEquals(cj, XmppCommons.getAllFriends(ctx).get(0).getUser());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void readsOfflineMessagesAtLogin() throws Exception {
		String a = user(), b = user(), aj = a + "@" + domain;
		// Before any login there are no offline messages to read.
		assertNull(XmppOffline.offlineMsg(ctx));
		XMPPConnection pb = peer(b);
		// ejabberd's flexible retrieval hands out what was sent to the resource that logs in
		pb.getChatManager().createChat(aj + "/" + ctx.getString(R.string.XMPP_RESOURCE_NAME), null).sendMessage("明天开会");
		new VCard().load(pb); // a round trip: the message is stored
		// Login returns the offline messages as an Iterator in the message's obj.
		Iterator<Message> it = (Iterator<Message>) await(() -> XmppCommons.Login(a, PW, handler, ctx)).obj;
		assertEquals("明天开会", it.next().getBody());
		assertFalse(it.hasNext());
		// then a is online: what is sent to a now arrives at once
		PacketCollector inbox = XmppConnect.getInstance(ctx).getConnection()
				.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		pb.getChatManager().createChat(aj, null).sendMessage("在吗");
		assertEquals("在吗", ((Message) inbox.nextResult(5000)).getBody());
	}

	@Test
	public void changesThePassword() throws Exception {
		String a = user();
		// Without a connection, changePassword answers false.
		assertFalse(new XmppRegister(ctx).changePassword("neu"));
		login(a);
		XmppCommons.changePassword("neu", ctx);
		disconnect();
		// After the change the old password is refused, and the new one works.
		assertEquals(-1, await(() -> XmppCommons.LoginInt(a, PW, handler, ctx)).what);
		assertEquals(1, await(() -> XmppCommons.LoginInt(a, "neu", handler, ctx)).what);
	}

	@Test
	public void chatsOneToOne() throws Exception {
		String a = user(), b = user();
		XMPPConnection pb = peer(b);
		// Null because setUp cleared XmppChat.chatManager.
		assertNull(XmppChat.getInstance(ctx).getChatManager());
		login(a);
		XmppCommons.receiveMsg(ctx, (chat, m) -> heard.add(m.getBody()));
		PacketCollector inbox = pb.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		XmppCommons.sendMsg(b + "@" + domain, null, "你好", ctx);
		assertEquals("你好", ((Message) inbox.nextResult(5000)).getBody());
		pb.getChatManager().createChat(a + "@" + domain, null).sendMessage("收到");
		App.waitUntil(() -> heard.contains("收到"));
	}

	@Test
	public void keepsTheRosterAndPresence() throws Exception {
		String a = user(), b = user(), bj = b + "@" + domain, aj = a + "@" + domain;
		XMPPConnection pb = peer(b);
		login(a);
		// Roster changes are posted to listener and land in heard as RosterChanged objects.
		XmppCommons.RosterListener(listener, ctx);
		XmppCommons.addEntry(bj, "", "", ctx);
		App.waitUntil(() -> changed(RosType.ADD, bj, null));
		// The subscription of type "to" shows that b accepted a's request.
		App.waitUntil(() -> XmppCommons.getAllFriends(RosterPacket.ItemType.to, false, ctx).size() == 1);
		MyRoster r = XmppCommons.getAllFriends(ctx).get(0);
		// A new entry gets its user name as name and 我的好友 as its group.
		assertEquals(b + "|我的好友|" + bj, r.getName() + "|" + r.getGroup() + "|" + r.getUser());
		assertEquals(List.of("我的好友", ""), XmppCommons.getGroupsName(ctx));
		App.waitUntil(() -> changed(RosType.PRESENCE, bj, PresState.ON_LINE));
		// b adds a in return, so b can see a's presence changes.
		pb.getRoster().createEntry(aj, a, null);
		App.waitUntil(() -> pb.getRoster().getPresence(aj).isAvailable());
		// BUSY is sent as the dnd mode, which b's roster must report.
		XmppCommons.changePresence(PresState.BUSY, ctx);
		App.waitUntil(() -> pb.getRoster().getPresence(aj).getMode() == Presence.Mode.dnd);
		XmppCommons.deleteEntry(bj, ctx);
		App.waitUntil(() -> changed(RosType.DELETE, bj, null) && XmppCommons.getAllFriends(ctx).isEmpty());
	}

	@Test
	public void runsARoom() throws Exception {
		String a = user(), b = user(), service = "conference." + domain;
		XMPPConnection pb = peer(b);
		login(a);
		// The only MUC service ejabberd offers is conference.<domain>.
		assertEquals(List.of(service), XmppCommons.getServerName(ctx));
		MultiUserChat.addInvitationListener(pb, (c, room, inviter, reason, pw, m) -> heard.add(room + " " + reason));
		// A submit form carrying only the description; getRoomInfo must read it back.
		Form form = new Form(Form.TYPE_SUBMIT);
		FormField desc = new FormField("muc#roomconfig_roomdesc");
		desc.addValue("三年级一班");
		form.addField(desc);
		MultiUserChat muc = XmppCommons.createRoom("张老师", service, form, ctx);
		String room = muc.getRoom();
		assertTrue(muc.isJoined());
		assertEquals("三年级一班", XmppCommons.getRoomInfo(ctx, room).getDescription());
		// An unknown room gives null rather than an exception.
		assertNull(XmppCommons.getRoomInfo(ctx, "none@" + service));
		assertTrue(XmppCommons.getRooms(ctx, service).stream().anyMatch(h -> h.getJid().equals(room)));
		XmppCommons.inviteFriends(muc, b + "@" + domain, "开会", ctx);
		App.waitUntil(() -> heard.contains(room + " 开会"));
		XmppCommons.setMUCListener(muc, listener);
		MultiUserChat mb = new MultiUserChat(pb, room);
		mb.join("b");
		assertEquals(room, XmppCommons.getJoinedRooms(ctx, pb.getUser()).next());
		XmppCommons.sendMUCMessage(muc, "大家好");
		Message m;
		while ((m = mb.nextMessage(5000)).getBody() == null) {
			// the room's subject comes first
		}
		assertEquals("大家好", m.getBody());
		mb.sendMessage("老师好");
		App.waitUntil(() -> heard.stream().anyMatch(p -> p instanceof Message && "老师好".equals(((Message) p).getBody())));
		PacketCollector inbox = pb.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		m = new Message();
		m.setBody("单独说");
		// A private message to the occupant "b" arrives at b's client as a plain chat message.
		XmppCommons.sendSingleMsg(muc, room + "/b", null, m);
		assertEquals("单独说", ((Message) inbox.nextResult(5000)).getBody());
		assertNotNull(XmppCommons.getMembers(muc));
		// b creates its own room and invites a, which must reach the library's invitation
		// callback.
		XmppCommons.inviteListener((c, r, inviter, reason, pw, x) -> heard.add(r), ctx);
		MultiUserChat other = new MultiUserChat(pb, "b" + room);
		other.create("b");
		other.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
		other.invite(a + "@" + domain, "");
		App.waitUntil(() -> heard.contains("b" + room));
	}

	/** Calls that need Openfire: its x-muc#roomconfig_* fields and its jabber:iq:mucmember query. */
	@Test
	public void openfireOnlyCallsFailHere() throws Exception {
		XMPPConnection pa = login(user());
		String service = "conference." + domain;
		// n still holds the number of the user just created, so the room name is new.
		assertThrows(IllegalArgumentException.class, () -> XmppCommons.createRoom("r" + n, "张老师", service, ctx));
		// Collects only IQ errors, so heard gets the server's answer to the member query.
		pa.addPacketListener(heard::add, p -> p instanceof IQ && ((IQ) p).getType() == IQ.Type.ERROR);
		XmppSendIQMUCMember.getMUCMemebet("r" + n + "@" + service, ctx);
		App.waitUntil(() -> !heard.isEmpty());
		assertEquals("service-unavailable", ((IQ) heard.get(0)).getError().getCondition());
	}

	@Test
	public void readsBookmarksAndTheVCard() throws Exception {
		String a = user();
		XMPPConnection pa = login(a);
		// With no bookmarks stored yet, getBookMarkd gives null.
		assertNull(XmppBookMark.getBookMarkd(ctx));
		// The bookmark and the vCard are stored through the same connection, then read back after
		// a fresh login.
		BookmarkManager.getBookmarkManager(pa).addBookmarkedConference("三年级一班", "c31@conference." + domain, false, "张", null);
		VCard v = new VCard();
		v.setNickName("张老师");
		v.save(pa);
		disconnect();
		login(a);
		MultiRoomEntity room = XmppBookMark.getBookMarkd(ctx).get(0);
		assertEquals("三年级一班 c31@conference." + domain, room.getRoomName() + " " + room.getRoomId());
		assertEquals("张老师", XmppCommons.getVCard(ctx).getNickName());
	}

	/**
	 * Only the first message after the call counts; got is cleared first so earlier replies cannot
	 * be mistaken for it.
	 */
	private android.os.Message await(Runnable call) {
		got.clear();
		call.run();
		App.waitUntil(() -> !got.isEmpty());
		return got.get(0);
	}

	private boolean changed(RosType type, String user, PresState state) {
		// True once heard holds a roster change of that type for that user, and, when a state is
		// given, with that presence state.
		return heard.stream().anyMatch(o -> o instanceof RosterChanged && ((RosterChanged) o).getType() == type
				&& user.equals(((RosterChanged) o).getUser()) && (state == null || state == ((RosterChanged) o).getPresState()));
	}

	private XMPPConnection login(String user) {
		// A failed login fails the test here, before the shared connection is returned.
		assertEquals(1, await(() -> XmppCommons.LoginInt(user, PW, handler, ctx)).what);
		return XmppConnect.getInstance(ctx).getConnection();
	}

	private void disconnect() {
		// Disconnects only when the library reports a live connection.
		if (XmppConnect.getInstance(ctx).isConnect()) {
			XmppConnect.getInstance(ctx).getConnection().disconnect();
		}
	}

	/** A second client, logged in (and online) when a user is given. */
	private XMPPConnection peer(String user) throws XMPPException {
		ConnectionConfiguration c = new ConnectionConfiguration(host, port, domain);
		// Plain connection with TLS off, which is how the peer connects to ejabberd.
		c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		c.setReconnectionAllowed(false); // a reconnecting peer could hold up its disconnect
		XMPPConnection x = new XMPPConnection(c);
		x.connect();
		peers.add(x);
		if (user != null) {
			// Resource "peer" keeps these sessions apart from the library's own resource for the
			// same user.
			x.login(user, PW, "peer");
		}
		return x;
	}

	/** A new account. */
	private String user() throws XMPPException {
		String user = "u" + ++n;
		XMPPConnection x = peer(null);
		// The account is registered in-band over an anonymous connection, which is then closed.
		x.getAccountManager().createAccount(user, PW);
		x.disconnect();
		return user;
	}

	/** ejabberd with the test's config in a temp dir; fails when it is not installed or the port is taken. */
	private Process start() throws Exception {
		File libs = null;
		// Searches each /usr/lib directory for an ejabberd-* entry that holds ebin/ejabberd.app;
		// libs keeps the parent directory of the last match, which is later given as ERL_LIBS.
		for (File d : new File("/usr/lib").listFiles(File::isDirectory)) {
			for (File e : d.listFiles((x, name) -> name.startsWith("ejabberd-"))) {
				libs = new File(e, "ebin/ejabberd.app").exists() ? d : libs;
			}
		}
		assertNotNull("ejabberd is not installed (Debian package ejabberd)", libs);
		// A listener already on the port would be some other server, so the tests refuse to start.
		assertFalse("port " + port + " is taken", open());
		dir = Files.createTempDirectory("ejabberd");
		String yml = new String(getClass().getResourceAsStream("/xmpp/ejabberd.yml").readAllBytes(), UTF_8);
		// The config's placeholders are replaced with the temp directory, host, port and domain.
		Files.writeString(dir.resolve("ejabberd.yml"), yml.replace("%DIR%", dir.toString()).replace("%IP%", host)
				.replace("%PORT%", String.valueOf(port)).replace("%DOMAIN%", domain));
		Files.write(dir.resolve("mod_muc_status_last.erl"),
				getClass().getResourceAsStream("/xmpp/mod_muc_status_last.erl").readAllBytes());
		// The extra module is compiled into the temp directory, and a nonzero exit fails the test.
		assertEquals(0, new ProcessBuilder("erlc", "-o", dir.toString(), dir.resolve("mod_muc_status_last.erl").toString())
				.inheritIO().start().waitFor());
		// -pa adds the temp directory so the compiled module loads; the spool path is quoted as an
		// Erlang string for mnesia.
		ProcessBuilder pb = new ProcessBuilder("erl", "-noinput", "-noshell", "-pa", dir.toString(), "-mnesia", "dir",
				"\"" + dir.resolve("spool") + "\"", "-s", "ejabberd");
		pb.environment().put("EJABBERD_CONFIG_PATH", dir.resolve("ejabberd.yml").toString());
		pb.environment().put("EJABBERD_LOG_PATH", dir.resolve("ejabberd.log").toString());
		pb.environment().put("ERL_LIBS", libs.getPath());
		Process p = pb.redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
		// The shutdown hook kills ejabberd if the JVM ends before stop() runs.
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		// Polls every 100 ms for up to 60 s, failing early if erl exits, and puts its output into
		// the failure message.
		long end = System.currentTimeMillis() + 60000;
		while (!open()) {
			if (!p.isAlive() || System.currentTimeMillis() > end) {
				p.destroy();
				fail("ejabberd did not start: " + Files.readString(dir.resolve("out.txt")));
			}
			Thread.sleep(100);
		}
		return p;
	}

	private boolean open() {
		try (Socket s = new Socket()) {
			// A 1 s connect timeout; any exception counts as the port being closed.
			s.connect(new InetSocketAddress(host, port), 1000);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
