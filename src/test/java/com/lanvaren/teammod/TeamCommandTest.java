/*
 * Drives /team, its operator-only global subcommands and tab completion through console lines,
 * then checks the Russian replies in the captured output and the shared TeamManager. Each test
 * starts from the teams as they stood right after the mod loaded. Player uuids follow the
 * offline-name scheme, so uuid("Bob") matches the Bob who logged in.
 */
package com.lanvaren.teammod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvaren.teammod.data.Team;
import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;

import org.junit.Test;

public class TeamCommandTest extends ServerTestBase {
    private final TeamManager manager = TeamManager.getInstance();

    @Test
    public void createFoundsTeamOfFreeColour() throws Exception {
        // Lower-case "darkblue" still finds DARK_BLUE, and the reply shows the name DarkBlue after
        // the §1 colour code.
        String out = run("login Alice", "Alice /team create darkblue");
        assertTrue(out.contains("[Alice] §aКоманда §1DarkBlue§a успешно создана!"));
        assertEquals(TeamColor.DARK_BLUE, manager.getPlayerTeams().get(uuid("Alice")));
    }

    @Test
    public void createRefusals() throws Exception {
        // Three creates fail: Alice already owns Red, Bob asks for the taken Red, and Blue comes
        // after the operator caps the number of teams at 1.
        String out = run("login Alice op", "login Bob", "/team create Blue", "Bob /team create", "Bob /team create Pink",
                "Alice /team create Red", "Alice /team create Blue", "Bob /team create Red",
                "Alice /team global teams 1", "Bob /team create Blue");
        assertTrue(out.contains("[Server] §cЭту команду могут использовать только игроки!"));
        assertTrue(out.contains("[Bob] §cИспользование: /team create <цвет>"));
        assertTrue(out.contains("[Bob] §cНеизвестный цвет!"));
        assertEquals(3, count(out, "Не удалось создать команду"));
        // Only Red survives all of the refusals.
        assertEquals(1, manager.getTeams().size());
    }

    @Test
    public void inviteIsAcceptedOrRejected() throws Exception {
        // Bob accepts, Carl rejects, and Dave founds Blue while his invite is still pending,
        // giving one case each for joining, declining and a refused accept.
        String out = run("login Alice", "login Bob", "login Carl", "login Dave", "Alice /team create Red",
                "Alice /team invite Bob", "Bob /team accept", "Alice /team invite Carl", "Carl /team reject",
                "Alice /team invite Dave", "Dave /team create Blue", "Dave /team accept");
        assertTrue(out.contains("[Bob] §eВы были приглашены в команду §cRed§e! Введите /team accept чтобы принять."));
        assertTrue(out.contains("[Bob] §aВы успешно вступили в команду!"));
        assertTrue(manager.getTeam(TeamColor.RED).isMember(uuid("Bob")));
        assertFalse(manager.getTeam(TeamColor.RED).isMember(uuid("Carl")));
        // Rejecting removes the invite instead of leaving it stored.
        assertNull(manager.getInvite(uuid("Carl")));
        // An invite accepted after founding another team is refused.
        assertTrue(out.contains("[Dave] §cУ вас нет активных приглашений или команда уже заполнена!"));
        assertFalse(manager.getTeam(TeamColor.RED).isMember(uuid("Dave")));
    }

    @Test
    public void inviteRules() throws Exception {
        // Dave never logs in, so the first invite finds no online player. Carl's second invite is
        // refused because the first is still pending, and the limit of 2 then makes Red, with
        // Alice and Bob, full.
        String out = run("login Alice", "login Bob", "login Carl", "Alice /team create Red",
                "Alice /team invite Dave", "Alice /team invite Bob", "Bob /team accept", "Bob /team invite Carl",
                "Alice /team invite Carl", "Alice /team invite Carl", "Alice /team limit 2", "Carl /team accept", "Carl /team accept");
        assertTrue(out.contains("[Alice] §cИгрок не найден онлайн!"));
        assertTrue(out.contains("[Bob] §cТолько создатель команды может приглашать игроков!"));
        assertTrue(out.contains("[Alice] §cИгрок уже в команде или имеет активное приглашение."));
        // The full team refuses Carl and uses up his invite.
        assertEquals(2, count(out, "[Carl] §cУ вас нет активных приглашений или команда уже заполнена!"));
        assertFalse(manager.getTeam(TeamColor.RED).isMember(uuid("Carl")));
    }

    @Test
    public void ownerSetsLimit() throws Exception {
        // Team size is 2 and the global limit is 8: 3 passes, 9 is above 8, 1 is below 2, "many"
        // is not a number, and Bob is not the owner.
        String out = run("login Alice", "login Bob", "Alice /team create Red", "Alice /team invite Bob", "Bob /team accept",
                "Alice /team limit 3", "Alice /team limit 9", "Alice /team limit 1", "Alice /team limit many", "Bob /team limit 5");
        assertTrue(out.contains("[Alice] §aЛимит команды изменен на 3."));
        assertTrue(out.contains("[Alice] §cЛимит не может быть больше глобального (8)!"));
        assertTrue(out.contains("[Alice] §cЛимит не может быть меньше текущего количества участников!"));
        assertTrue(out.contains("[Alice] §cНеверное число."));
        assertTrue(out.contains("[Bob] §cТолько создатель команды может изменять лимит!"));
        // Only the accepted 3 remains, so each refused value left the limit unchanged.
        assertEquals(3, manager.getTeam(TeamColor.RED).getLimit());
    }

    @Test
    public void ownerKicksMember() throws Exception {
        // Carl is online but in no team, while Dave is not online at all, so the two kicks give
        // different refusals.
        String out = run("login Alice", "login Bob", "login Carl", "Alice /team create Red", "Alice /team invite Bob", "Bob /team accept",
                "Alice /team kick Alice", "Alice /team kick Carl", "Alice /team kick Dave", "Alice /team kick Bob");
        assertTrue(out.contains("[Alice] §cВы не можете кикнуть себя!"));
        assertTrue(out.contains("[Alice] §cИгрок не в вашей команде!"));
        assertTrue(out.contains("[Alice] §cИгрок не найден."));
        assertTrue(out.contains("[Alice] §aИгрок Bob исключен из команды."));
        assertTrue(out.contains("[Bob] §cВас исключили из команды."));
        // Kicking also removes Bob from the player-to-team map.
        assertNull(manager.getPlayerTeam(uuid("Bob")));
    }

    @Test
    public void disbandFreesMembersAndDropsInvites() throws Exception {
        // Carl's invite is still pending when Red is disbanded, so disbanding has to drop invites
        // to that team as well.
        String out = run("login Alice", "login Bob", "login Carl", "Alice /team create Red", "Alice /team invite Bob", "Bob /team accept",
                "Alice /team invite Carl", "Bob /team disband", "Alice /team disband");
        assertTrue(out.contains("[Bob] §cТолько создатель команды может распустить её!"));
        assertTrue(out.contains("[Alice] §aКоманда распущена."));
        assertTrue(manager.getTeams().isEmpty());
        assertTrue(manager.getPlayerTeams().isEmpty());
        assertNull(manager.getInvite(uuid("Carl")));
    }

    @Test
    public void operatorsRunGlobalCommands() throws Exception {
        // Red's own limit ends at 5 once the global limit is set to 5. Carl is first put into Blue
        // and then moved into Red.
        String out = run("login Alice op", "login Bob", "login Carl", "Alice /team create Red", "Bob /team create Blue",
                "Alice /team global limit 5", "Alice /team global teams 3", "Alice /team global join Carl Blue",
                "Alice /team global join Carl Red", "Alice /team global kick bob", "Alice /team global disband Blue");
        // The reply colours the team name with Red's code §c.
        assertTrue(out.contains("[Carl] §aВас переместили в команду §cRed§a."));
        assertEquals(5, manager.getGlobalPlayerLimit());
        assertEquals(3, manager.getGlobalTeamLimit());
        Team red = manager.getTeam(TeamColor.RED);
        assertEquals(5, red.getLimit());
        assertTrue(red.isMember(uuid("Carl")));
        assertNull(manager.getPlayerTeam(uuid("Bob")));
        assertNull(manager.getTeam(TeamColor.BLUE));
    }

    @Test
    public void globalRefusals() throws Exception {
        // Each line meets one refusal: Bob is not an operator, no subcommand, a non-number, the
        // unknown colour Pink, Dave offline, Blue never founded, Bob in no team, and the unknown
        // "nope".
        String out = run("login Alice op", "login Bob", "Alice /team create Red", "Bob /team global limit 3",
                "Alice /team global", "Alice /team global limit x", "Alice /team global join Bob Pink",
                "Alice /team global join Dave Red", "Alice /team global disband Blue", "Alice /team global kick Bob", "Alice /team global nope");
        assertTrue(out.contains("[Bob] §cУ вас нет прав для использования глобальных команд!"));
        assertTrue(out.contains("[Alice] §cИспользование: /team global <limit|teams|kick|join|disband> ..."));
        assertTrue(out.contains("[Alice] §cНеверное числовое значение."));
        assertTrue(out.contains("[Alice] §cКоманда с таким цветом не существует!"));
        assertTrue(out.contains("[Alice] §cИгрок не найден онлайн."));
        assertTrue(out.contains("[Alice] §cКоманда не найдена."));
        assertTrue(out.contains("[Alice] §cИгрок не состоит ни в одной команде."));
        assertTrue(out.contains("[Alice] §cНеизвестная глобальная подкоманда!"));
        // Bob's refused "limit 3" leaves the global limit at its starting value of 8.
        assertEquals(8, manager.getGlobalPlayerLimit());
    }

    @Test
    public void commandListShowsGlobalLineToOperatorsOnly() throws Exception {
        // Both an unknown subcommand and a bare /team show the command list.
        String out = run("login Alice op", "login Bob", "Alice /team what", "Bob /team");
        assertTrue(out.contains("[Alice] §6--- Команды ---"));
        assertTrue(out.contains("[Bob] §6--- Команды ---"));
        assertTrue(out.contains("[Alice] §c/team global limit/teams/kick/join/disband"));
        // Bob is not an operator and never sees the global line.
        assertFalse(out.contains("[Bob] §c/team global"));
    }

    @Test
    public void tabCompletion() throws Exception {
        // Matching ignores case, so "IN" gives invite. A trailing space leaves an empty last word,
        // which matches every option, so join and disband list all existing teams, here only Red.
        // "alliance accept dark" lists every Dark colour although none of them is a team, so that
        // argument completes from all colours.
        String out = run("login Alice", "Alice /team create Red", "complete Alice /team IN", "complete Alice /team create R",
                "complete Alice /team kick A", "complete Alice /team global d", "complete Alice /team global join Alice ",
                "complete Alice /team global disband ", "complete Alice /team accept x", "complete Alice /alliance l",
                "complete Alice /alliance accept dark", "complete Alice /alliance leave x");
        // Carriage returns are stripped so the comparison holds where println ends lines with
        // \r\n.
        assertEquals("[Completions] [invite]\n[Completions] []\n[Completions] [Alice]\n[Completions] [disband]\n"
                + "[Completions] [Red]\n[Completions] [Red]\n[Completions] []\n[Completions] [leave]\n"
                + "[Completions] [DarkBlue, DarkGreen, DarkAqua, DarkRed, DarkPurple, DarkGray]\n[Completions] []\n",
                out.substring(out.indexOf("[Completions]")).replace("\r", ""));
    }

    @Test
    public void logoutClearsPendingInvite() throws Exception {
        // Logging out drops Bob's pending invite, so the second invite after he returns is sent
        // instead of being refused as a duplicate.
        String out = run("login Alice", "login Bob", "Alice /team create Red", "Alice /team invite Bob",
                "logout Bob", "login Bob", "Alice /team invite Bob");
        assertEquals(2, count(out, "[Alice] §aПриглашение отправлено игроку Bob."));
    }
}
